package com.garlarix.controller;

import android.os.Bundle;

import game.util.GameUtils;
import app.navigation.BaseNavFragment;
import app.navigation.Navigable;
import reward.AccessKeyCallback;
import reward.ConfigCallback;
import reward.UserInfoCallback;
import account.LoginPage;
import app.home.HomeFragment;
import app.remote.api.AccountApi;
import app.remote.api.ConfigApi;
import core.game.support.NavigateEvent;

import com.android.base.controller.BaseActivity;
import com.garlarix.R;
import com.garlarix.application.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Static, so the back-press timing is shared by all instances and persists while the process
     * lives. It starts at 0, which makes the first press always show the toast.
     */
    public static long lastBackPressTime;

    @Override
    public void init() {
        // Registration has to come before showStartPage posts its event, because a plain EventBus
        // post with no registered subscriber is dropped.
        GameUtils.registerBus(this);

        if (GameUtils.isEmptyString(App.app.getAccessKey())) {
            // With no stored key, only this request runs, so init itself neither posts a start
            // page nor loads config in this case.
            AccountApi.AccountApiHolder.INSTANCE.register().subscribe(new AccessKeyCallback(this, disposables));
        } else {
            showStartPage();
            loadConfig();
        }
    }

    public final void showStartPage() {
        final BaseNavFragment nextPage;
        // A non-empty stored mobile selects the home page; an empty or missing one selects the
        // login page.
        if (GameUtils.isNotEmptyString(App.app.getMobile())) {
            nextPage = HomeFragment.newInstance();
        } else {
            nextPage = new LoginPage();
        }
        // Navigation goes through the bus, so the page is added in onEventArrive on the main
        // thread.
        EventBus.getDefault().post(new NavigateEvent(nextPage));
    }

    public final void loadConfig() {
        ConfigApi.ConfigApiHolder.INSTANCE.getConfig().subscribe(new ConfigCallback(this, disposables));
    }

    public final void loadUserInfo(String accessKey) {
        AccountApi.AccountApiHolder.INSTANCE.getUserInfo().subscribe(new UserInfoCallback(this, disposables, accessKey));
    }

    public static void showStartPageFor(MainActivity mainActivity) {
        mainActivity.showStartPage();
    }

    public static void loadUserInfoFor(MainActivity mainActivity, String accessKey) {
        mainActivity.loadUserInfo(accessKey);
    }

    public static void loadConfigFor(MainActivity mainActivity) {
        mainActivity.loadConfig();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only when registered, so the bus keeps no reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        App.release();
    }

    @Override
    public void onBackPressed() {
        // Double-back exit applies only when the navigator exists and holds no fragment; otherwise
        // the default back handling pops or closes.
        if (navigator != null && navigator.getTopFragment() == null) {
            exitOnDoubleBack();
        } else {
            super.onBackPressed();
        }
    }

    public void exitOnDoubleBack() {
        long now = System.currentTimeMillis();
        // For example, presses at t=0 and t=800 ms finish the activity, while presses at t=0 and
        // t=1500 ms show the toast again.
        if (now - lastBackPressTime <= 1000L) {
            finish();
        } else {
            GameUtils.showToastDebounced("再按一次返回退出应用");
        }
        // Updated on every press, so a third press is timed from the second, not the first.
        lastBackPressTime = now;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(final NavigateEvent event) {
        final Navigable nextPage = event.page;
        final String url = event.url;

        try {
            if (url != null && url.startsWith("ne://")) {
                final BaseNavFragment currentFragment = (BaseNavFragment) navigator.getTopFragment();

                GameUtils.handleDeepLink(currentFragment, url);
            } else {
                navigator.addFragment(nextPage, getContainerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(final String event) {
    }

}
