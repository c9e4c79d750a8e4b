package com.android.base.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.android.base.R;

import app.navigation.FragmentNavigator;
import app.navigation.Navigable;
import app.permission.PermissionHelper;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Host of the navigable pages: a full-screen container the navigator adds pages to, the
 * activity's disposables, and the back key offered to the top page first.
 */
public abstract class BaseActivity extends FragmentActivity {
    public FragmentNavigator navigator;
    /** disposed when the activity is destroyed */
    public CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new FragmentNavigator(this);
        disposables = new CompositeDisposable();
        FrameLayout container = new FrameLayout(this);
        // The id is set before setContentView and init, so pages added in init find the container
        // by id.
        container.setId(getContainerId());
        setContentView(container);
        // Runs after setContentView, so a subclass can add its first page here.
        init();
    }

    /** Called at the end of onCreate, once the container and navigator exist. */
    public void init() {
    }

    /**
     * An override changes the container's id. Pages must go to that same id.
     */
    public int getContainerId() {
        return R.id.base_container;
    }

    /** Called when every permission asked for by PermissionHelper.requestAll is granted. */
    public void onPermissionsGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded whatever its requestCode, and PermissionHelper does the
        // filtering.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // navigator is null only before onCreate has set it.
        Navigable top = navigator == null ? null : navigator.getTopFragment();
        // A true from the top page consumes the key. Otherwise the default back handling runs.
        if (top != null && top.onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Disposed after super.onDestroy, so subscriptions stay live until the end of teardown.
        super.onDestroy();
        if (disposables != null)
            disposables.dispose();
    }
}
