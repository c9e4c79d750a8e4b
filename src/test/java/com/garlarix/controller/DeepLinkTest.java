package com.garlarix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.os.Looper;

import app.home.HomeFragment;
import game.menu.HomeTab;
import app.web.WebPageFragment;
import com.garlarix.application.App;
import core.game.support.NavigateEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.Duration;

import settings.AboutPage;
import stubs.server.Accounts;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The event is built with null and its url is set afterwards. Posting it on the default bus
     * reaches whichever navigator is subscribed.
     */
    static void open(String url) {
        NavigateEvent event = new NavigateEvent(null);
        event.url = url;
        EventBus.getDefault().post(event);
    }

    @Test
    public void anOpenWebpageLinkOpensTheWebPage() throws Exception {
        MainActivity activity = Shown.page(new AboutPage(), Accounts.create());
        // The target is URL-encoded so its own "?id=7" query survives as a single parameter value.
        open("ne://open-webpage?url=" + URLEncoder.encode("http://pages.example/news.html?id=7", "UTF-8"));
        WebPageFragment web = (WebPageFragment) Shown.top(activity);
        // The page appends its own parameters after '&', so only the prefix is checked. The
        // message shows the actual url if the check fails.
        assertTrue(web.url, web.url.startsWith("http://pages.example/news.html?id=7&"));
    }

    @Test
    public void aSwitchTabLinkSelectsTheHomeTab() throws Exception {
        // With a mobile stored, the main activity opens on the home page instead of the login
        // page.
        App.user.setMobile("13800000000");
        MainActivity activity = Shown.page(null, Accounts.create());
        Shown.top(activity);
        HomeFragment home = null;
        // Keeps the last HomeFragment among the activity's fragments.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
        }
        open("ne://switch-tab?tab=profile");
        // The tab switch runs on the main looper; "profile" must select the ME tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeTab.ME, home.tabLayout.getTabAt(home.tabLayout.getSelectedTabPosition()).getTag());
    }
}
