package app.net;

import com.android.base.net.BaseResponse;

public class ResponseWrapper implements d.a.g_2 {
    public final BaseResponse response;

    /**
     * The mapper argument is not kept; only the response is stored.
     */
    public ResponseWrapper(ResponseMapper responseMapper, BaseResponse workResponse) {
        this.response = workResponse;
    }
}
