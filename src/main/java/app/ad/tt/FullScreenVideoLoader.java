/*
 * Receives the result of a full-screen video request. Errors and caching are only logged. A loaded
 * ad is stored on the manager with an interaction listener attached.
 */
package app.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoLoader implements TTAdNative.FullScreenVideoAdListener{
    public final FullScreenAdManager manager;

    @Override
    public void onError(int code, String message){
        Log.d("gamesdk_FullScreen", "Show prize diaLog : " + code + ":" + message);
    }

    @Override
    public void onFullScreenVideoCached(){
        Log.d("gamesdk_FullScreen", "FullVideoAd video cached");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad){
        Log.d("gamesdk_FullScreen", "FullVideoAd loaded");
        // Replaces any ad from an earlier load, so the manager holds only the latest one.
        this.manager.fullScreenAd = ad;
        // The listener gets this loader, so its reports go through the same manager.
        this.manager.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteraction(this));
    }

    public FullScreenVideoLoader(FullScreenAdManager manager) {
        this.manager = manager;
    }
}
