package com.garlarix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlarix.R;
import com.garlarix.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.reward.RewardGame;
import stubs.server.RewardRoutes;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class RewardDuringGameActTest {

    /**
     * The RewardRoutes fields are static and shared by all tests. They are restored to extend type
     * "3", TT ad type 26 and ad id "1001".
     */
    @After
    public void resetOffer() {
        RewardRoutes.extendType = "3";
        RewardRoutes.adType = 26;
        RewardRoutes.adId = "1001";
    }

    private static String text(RewardDuringGameAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The double claim's video plays to its end. */
    private static void watchVideo() {
        // The reward video is shown as the latest dialog.
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // 16 s lets the video play to its end before its close view is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        ((ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
    }

    /** The ad_action of each SensorsData ad event of the offer's slot tracked after the first `from` events. */
    private static List<String> adActions(int from) {
        List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().getEvents();
        return events.subList(from, events.size()).stream()
                .filter(e -> e.name.equals("AdData") && RewardRoutes.adId.equals(e.properties.optString("ad_id")))
                .map(e -> e.properties.optString("ad_action")).collect(Collectors.toList());
    }

    private static void assertPaid(RewardGame run, RewardDuringGameAct act, int multiple) {
        Await.until(act::isFinishing);
        // Pays the base reward times the multiple; a plain claim pays it exactly once.
        int gold = RewardRoutes.gold * multiple;
        assertEquals("恭喜获得" + gold + "金币", toast());
        // Both the local user and the server account start at 0, so each holds exactly the reward.
        assertEquals(gold, App.user.getGold());
        assertEquals(gold, run.user.gold);
        // The first reward call must carry the multiple that was claimed.
        assertEquals(String.valueOf(multiple), run.calls("nee-web/reward/reward").get(0).param("multiple"));
    }

    @Test
    public void theDialogShowsTheRewardAndAPlainClaimPaysItOnce() throws Exception {
        RewardGame run = RewardGame.start(4);
        RewardDuringGameAct act = run.rewardDialog();
        assertEquals("恭喜您获得100金币", text(act, R.id.tv_title));
        assertEquals("最高3倍", text(act, R.id.tv_max));

        act.findViewById(R.id.tv_normal_claim).performClick();
        assertPaid(run, act, 1);
    }

    @Test
    public void aFailedClaimSaysSoAndCloses() throws Exception {
        RewardGame run = RewardGame.start(4);
        RewardDuringGameAct act = run.rewardDialog();
        // Armed after the dialog has opened, so only the claim fails.
        run.server.failNext("nee-web/reward/reward", 500);
        act.findViewById(R.id.tv_normal_claim).performClick();
        Await.until(act::isFinishing);
        assertEquals("添加奖励失败, 请重试", toast());
        // A failed claim adds no gold.
        assertEquals(0, App.user.getGold());
    }

    @Test
    public void doubleClaimWatchesARewardVideoThenClaimsTheMultiple() throws Exception {
        RewardGame run = RewardGame.start(4);
        RewardDuringGameAct act = run.rewardDialog();
        // Counts the events tracked so far, so only those from this claim are compared.
        int tracked = SensorsDataAPI.sharedInstance().getEvents().size();
        act.findViewById(R.id.tv_multi_claim).performClick();
        // Lets the click's posted work show the video dialog.
        shadowOf(Looper.getMainLooper()).idle();
        watchVideo();
        assertPaid(run, act, RewardRoutes.multiple);
        // each step of the video is tracked as a SensorsData ad event of its slot
        Await.until(() -> adActions(tracked).contains("close"));
        assertEquals(Arrays.asList("request", "exposure", "complete", "close"), adActions(tracked));
    }

    @Test
    public void doubleClaimOfExtendType4WatchesAFullScreenVideo() throws Exception {
        RewardRoutes.extendType = "4";
        RewardGame run = RewardGame.start(4);
        RewardDuringGameAct act = run.rewardDialog();
        act.findViewById(R.id.tv_multi_claim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        watchVideo();
        assertPaid(run, act, RewardRoutes.multiple);
    }

    @Test
    public void doubleClaimWhoseAdHasNoCodeIdStillClaimsTheMultiple() throws Exception {
        // For ad id "2002" no video is watched; the claim still pays the multiple.
        RewardRoutes.adId = "2002";
        RewardGame run = RewardGame.start(4);
        RewardDuringGameAct act = run.rewardDialog();
        act.findViewById(R.id.tv_multi_claim).performClick();
        assertPaid(run, act, RewardRoutes.multiple);
    }

    @Test
    public void doubleClaimOnlyActsOnTTAdsAndKnownExtendTypes() throws Exception {
        // Ad type 25 is not handled: the click does nothing and the dialog stays open.
        RewardRoutes.adType = 25;
        RewardGame run = RewardGame.start(4);
        RewardDuringGameAct act = run.rewardDialog();
        act.findViewById(R.id.tv_multi_claim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing());

        RewardRoutes.adType = 26;
        // An unknown extend type closes the dialog without asking the server for a reward.
        RewardRoutes.extendType = "5";
        act = run.rewardDialog();
        act.findViewById(R.id.tv_multi_claim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        // Zero reward calls across both attempts.
        assertEquals(0, run.calls("nee-web/reward/reward").size());
    }
}
