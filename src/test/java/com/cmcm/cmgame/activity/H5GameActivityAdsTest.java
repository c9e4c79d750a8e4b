package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import app.ad.tt.NativeAdLoader;
import app.ad.tt.NativeAdView;
import app.game.category.GameConfig;
import infoc.report.CacheReporter;
import stubs.server.ReportRoutes;
import testing.Await;
import testing.ReportSdk;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityAdsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Counts log lines by tag and message prefix, so these tests depend on the exact log wording.
     */
    private static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    private static String title(View adView) {
        // The third child of the fake ad view holds its title, which starts with the slot's code
        // id.
        return ((TextView) ((ViewGroup) adView).getChildAt(2)).getText().toString();
    }

    /** The ad-action rows the report server got of one ad position, once the pipeline has sent what it holds. */
    private static List<Object> adActions(CacheReporter reporter, String adPos, int count) throws Exception {
        Await.until(() -> ReportSdk.idle(reporter));
        Robolectric.buildActivity(android.app.Activity.class).setup().pause();   // a page pause sends what is saved
        // Waits until at least count rows of this ad position have arrived, since they come in
        // batches.
        Await.until(() -> ReportRoutes.of("gamemoneysdk_ad_action").stream().filter(p -> adPos.equals(p.event.get("ad_pos"))).count() >= count);
        return ReportRoutes.of("gamemoneysdk_ad_action").stream().filter(p -> adPos.equals(p.event.get("ad_pos")))
                .map(p -> p.event.get("action")).collect(Collectors.toList());
    }

    /** The close mark of the ad view shown in the latest dialog. */
    private static View closeMark(Dialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The close mark is the first child of the ad view that sits in the dialog's content.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void plainBannerShowsWhenTheGameHasLoadedAndADislikeRemovesIt() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.bannerId = "banner-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        GameScreenAds.pageFinished(activity);
        idle();

        ViewGroup banner = GameScreenAds.banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View ad = banner.getChildAt(0);
        assertTrue(title(ad).startsWith("banner-1"));
        ((ViewGroup) ad).getChildAt(0).performClick();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aShownAndAClickedBannerAreEachReportedAsAnAdAction() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.bannerId = "banner-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        GameScreenAds.pageFinished(activity);
        idle();
        GameScreenAds.banner(activity).getChildAt(0).performClick();

        List<Object> actions = adActions(reporter, "banner", 2);
        // Actions arrive as Long, so the values are compared as 1L and 2L; an Integer would not
        // match.
        assertEquals(1, actions.stream().filter(a -> a.equals(1L)).count());
        assertEquals(1, actions.stream().filter(a -> a.equals(2L)).count());
    }

    @Test
    public void aBannerWithoutCodeIdIsTriedFourTimesThenReportedAsALoadError() throws Exception {
        ActivityController<H5GameActivity> screen = GameScreenAds.loading(new GameConfig.TtAdIds());
        AtomicReference<Long> tries = GameScreenAds.at(1000, () -> logs("gamesdk_h5gamepage", "loadBannerAd onError code"));
        AtomicReference<Long> reports = GameScreenAds.at(1000, () -> logs("gamesdk_h5gamepage", "loadBannerAd loadBannerAd onError"));
        screen.visible();
        // At 1 s into loading, one load has run: four tries, then one load-error report.
        assertEquals(4, (long) tries.get());
        assertEquals(1, (long) reports.get());
        // the first delay and the shown game load it again, each load the same way
        assertEquals(12, logs("gamesdk_h5gamepage", "loadBannerAd onError code"));
        assertEquals(3, logs("gamesdk_h5gamepage", "loadBannerAd loadBannerAd onError"));
    }

    @Test
    public void theExpressBannerComesBeforeTheNativeAndThePlainOneAndAReloadHidesIt() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.bannerId = "banner-1";
        ids.nativeBannerId = "native-banner-1";
        ids.expressBannerId = "express-banner-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        GameScreenAds.pageFinished(activity);
        idle();

        ViewGroup banner = GameScreenAds.banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(title(banner.getChildAt(0)).startsWith("express-banner-1"));

        activity.getRefreshView().performClick();
        // Reload hides the banner until the game is shown again.
        assertEquals(View.GONE, banner.getVisibility());
        // the reloaded game shows when the bar is full again, and its banner with it
        idle();
        assertTrue(activity.isGameShown());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, H5GameActivity.getExpressBannerAd(activity).state);
    }

    @Test
    public void nativeBannerIsBoundIntoTheBannerSlot() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.nativeBannerId = "native-banner-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        GameScreenAds.pageFinished(activity);
        idle();

        View adView = H5GameActivity.getNativeBannerAd(activity).adView;
        assertSame(adView, GameScreenAds.banner(activity).getChildAt(0));
        assertTrue(((TextView) adView.findViewById(R.id.native_banner_title)).getText().toString().startsWith("native-banner-1"));
    }

    @Test
    public void expressInterstitialShowsOverTheGameAfterTheFirstDelay() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.expressInteractionId = "express-inter-1";
        ActivityController<H5GameActivity> screen = GameScreenAds.loading(ids);
        // At 3.5 s no dialog is up yet, so the first delay is longer than that but ends within the
        // loading run.
        AtomicReference<Boolean> before = GameScreenAds.at(3500,
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        screen.visible();
        assertFalse(before.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(title(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                .startsWith("express-inter-1"));
    }

    @Test
    public void nativeInterstitialShowsAfterTheFirstDelayAndItsCloseAreaBindsTheNextAd() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.interId = "native-inter-1";
        ActivityController<H5GameActivity> screen = GameScreenAds.loading(ids);
        H5GameActivity activity = screen.get();
        View card = activity.findViewById(R.id.close_button_area).getRootView().findViewById(R.id.image_view_ad);
        View container = (View) card.getParent();
        AtomicReference<Integer> before = GameScreenAds.at(3500, container::getVisibility);
        screen.visible();
        // The interstitial is still invisible at 3.5 s and only shows once the first delay has
        // passed.
        assertEquals(View.INVISIBLE, (int) before.get());
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView title = container.findViewById(R.id.ad_title);
        String first = title.getText().toString();
        assertTrue(first.startsWith("native-inter-1"));

        // Closing binds the next ad into the same views, so the title text must change, not just
        // the object.
        container.findViewById(R.id.close_button_area).performClick();
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertNotSame(first, title.getText().toString());
        assertFalse(first.equals(title.getText().toString()));
    }

    @Test
    public void aNativeInterstitialWithoutCodeIdIsRetriedFourTimesThenReportedAsALoadError() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        H5GameActivity activity = GameScreenAds.open(new GameConfig.TtAdIds());
        idle();
        // the screen makes no interstitial for an empty id, so its slot is built here as loadAd builds it
        NativeAdView ad = new NativeAdView((ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.cmgame_sdk_interaction_ad_layout, null));
        ad.posId = "";
        ad.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        ad.adSlot = new AdSlot.Builder().setCodeId(ad.posId).build();
        ad.nativeListener = new NativeAdLoader(ad);
        ad.showNextAd();
        idle();
        // Five empty-id logs: the first try plus four retries.
        assertEquals(5, logs("gamesdk_InterAD", "code id is empty"));
        // Action 21 is counted once, for the load error, under this ad position.
        assertEquals(1, adActions(reporter, "游戏内插屏", 1).stream().filter(a -> a.equals(21L)).count());
    }

    @Test
    public void loadingCardShowsOnTheLoadingCoverUntilItsCountdownEnds() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.loadingNativeId = "loading-card-1";
        ActivityController<H5GameActivity> screen = GameScreenAds.loading(ids);
        H5GameActivity activity = screen.get();
        // Read 750 ms into loading, while the card and its countdown are still up.
        AtomicReference<String> shown = GameScreenAds.at(750, () -> {
            TextView title = activity.findViewById(R.id.ad_title);
            assertEquals(View.VISIBLE, ((View) title.getParent().getParent().getParent()).getVisibility());
            return title.getText() + " " + ((TextView) activity.findViewById(R.id.auto_close_tip)).getText();
        });
        screen.visible();
        assertTrue(shown.get().startsWith("[loading-card-1"));
        // The countdown tip at that moment ends with the value shown here.
        assertTrue(shown.get().endsWith(" 6秒后自动关闭"));
        idleFor(1);
        // After one more second the card is removed from the hierarchy, not just hidden.
        assertEquals(null, activity.findViewById(R.id.ad_title));
    }

    @Test
    public void fullScreenVideoIsPlayedWhileTheGameRuns() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.fullVideoId = "full-video-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        GameScreenAds.pageFinished(activity);
        // 31 s of game time is enough for the full-screen video to come up.
        idleFor(31);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertTrue(title(((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).startsWith("full-video-1"));
    }

    /** The page asks for a video through its JavaScript interface; the delegate screen comes first. */
    private static Dialog askForRewardVideo(H5GameActivity activity) {
        RewardVideoJs.RewardVideoJsInterface js = (RewardVideoJs.RewardVideoJsInterface)
                shadowOf(GameScreenAds.webView(activity)).getJavascriptInterface("RewardVideoJs");
        js.showRewardVideo();
        // The dialog exists only after the delegate activity has been set up.
        Robolectric.buildActivity(FakeTTDelegateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardVideoAskedByThePageIsVerifiedWhenCompletedAndTheNextOneLoadsOnClose() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.rewardVideoId = "reward-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        // A reward ad is loaded before it is asked for; after a close, a new one replaces it.
        TTRewardVideoAd shown = H5GameActivity.getRewardVideoAd(activity);
        Dialog video = askForRewardVideo(activity);
        assertTrue(video.isShowing());
        assertTrue(activity.isRewardAdShowing());

        // 16 s lets the video play to its end, which triggers the verify.
        idleFor(16);
        assertEquals(1, logs("gamesdk_h5gamepage", "loadTTRewardAd onRewardVerify"));
        closeMark(video).performClick();
        idle();
        assertFalse(activity.isRewardAdShowing());
        assertNotNull(H5GameActivity.getRewardVideoAd(activity));
        assertNotSame(shown, H5GameActivity.getRewardVideoAd(activity));
    }

    @Test
    public void aRewardVideoClosedBeforeItEndsIsNotVerified() throws Exception {
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.rewardVideoId = "reward-1";
        H5GameActivity activity = GameScreenAds.open(ids);
        idle();
        Dialog video = askForRewardVideo(activity);
        idleFor(5);
        closeMark(video).performClick();
        // Closed at 5 s; the further 16 s must not verify it after the fact.
        idleFor(16);
        assertEquals(0, logs("gamesdk_h5gamepage", "loadTTRewardAd onRewardVerify"));
        assertEquals(1, logs("gamesdk_h5gamepage", "rewardVideoAd has onSkippedVideo"));
        assertFalse(H5GameActivity.getRewardAdListener(activity).rewarded);
    }

    @Test
    public void aRewardVideoWithoutCodeIdIsRetriedFiveTimesAndThePageHearsItFailed() throws Exception {
        H5GameActivity activity = GameScreenAds.open(new GameConfig.TtAdIds());
        idle();
        // Six errors: the first load plus five retries, then one failure report.
        assertEquals(6, logs("gamesdk_h5gamepage", "loadTTRewardAd onError"));
        assertEquals(1, logs("gamesdk_h5gamepage", "rewardVideoAd onError"));
        askForRewardVideo(activity);
        // With no ad to show, the page is told through onAdShowFailed.
        assertEquals("javascript:onAdShowFailed()", shadowOf(GameScreenAds.webView(activity)).getLastEvaluatedJavascript());
    }
}
