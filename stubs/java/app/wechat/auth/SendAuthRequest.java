// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the sign-in (auth) request sent to WeChat.
package app.wechat.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class SendAuthRequest {

    /** Request type of an auth request. */
    public static final int TYPE = 1;

    public String scope;

    public String state;

    /**
     * A scope is required; scope and state stay under 1 KB.
     */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(scope) && scope.length() <= 1024 && (state == null || state.length() <= 1024);
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", TYPE);
        bundle.putString("scope", scope);
        bundle.putString("state", state);
    }
}
