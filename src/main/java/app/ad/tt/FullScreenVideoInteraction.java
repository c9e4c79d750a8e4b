/*
 * Turns full-screen video playback events into analytics reports and ad-config updates for the
 * game.
 */
package app.ad.tt;

import android.util.Log;

import app.gamesdk2.GameAdHelper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Listener attached to each loaded full-screen video. Every callback reports through the owning
 * manager, so posId, gameName and gameId are those of the latest loadAd call.
 */
public class FullScreenVideoInteraction implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
    public final FullScreenVideoLoader loader;

    @Override
    public void onAdShow(){
        Log.d("gamesdk_FullScreen", "FullVideoAd show");
        loader.manager.reportEvent((byte) 1);
        // Every prepareAdConfig call here passes 4 as its second argument. The third argument
        // differs per event: show 1, bar click 2, close 3, skip 4.
        GameAdHelper.prepareAdConfig(loader.manager.gameId, 4, 1);
    }

    @Override
    public void onAdVideoBarClick(){
        Log.d("gamesdk_FullScreen", "FullVideoAd bar click");
        loader.manager.reportEvent((byte) 2);
        GameAdHelper.prepareAdConfig(loader.manager.gameId, 4, 2);
    }

    @Override
    public void onAdClose(){
        Log.d("gamesdk_FullScreen", "FullVideoAd close");
        // The reportEvent codes (1, 2, 20, 22, 25) are a separate set from the prepareAdConfig
        // codes.
        loader.manager.reportEvent((byte) 20);
        GameAdHelper.prepareAdConfig(loader.manager.gameId, 4, 3);
    }

    @Override
    public void onVideoComplete(){
        Log.d("gamesdk_FullScreen", "FullVideoAd complete");
        // Completion is only reported. Unlike the other callbacks, it makes no prepareAdConfig
        // call.
        loader.manager.reportEvent((byte) 22);
    }

    @Override
    public void onSkippedVideo(){
        Log.d("gamesdk_FullScreen", "FullVideoAd skipped");
        loader.manager.reportEvent((byte) 25);
        GameAdHelper.prepareAdConfig(loader.manager.gameId, 4, 4);
    }

    public FullScreenVideoInteraction(FullScreenVideoLoader loader){
        this.loader = loader;
    }
}
