package com.android.base.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fragment's content view. Swipe-to-close gestures are not handled: the layout keeps the
 * gesture switch, listeners and threshold its callers set.
 */
public class SwipeBackLayout extends FrameLayout {
    public Fragment fragment;
    public View contentView;
    public boolean enableGesture = true;
    public float scrollThreshold = 0.4f;
    public List<OnSwipeListener> listeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Puts the fragment's view inside this layout. */
    public void attachToFragment(Fragment fragment, View view) {
        this.fragment = fragment;
        this.contentView = view;
        addView(view);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void addSwipeListener(OnSwipeListener listener) {
        listeners.add(listener);
    }

    public void setScrollThresHold(float threshold) {
        this.scrollThreshold = threshold;
    }

    public interface OnSwipeListener {
        void onDragScrolled(float scrollPercent);

        void onDragStateChange(int state);

        void onEdgeTouch(int edgeFlag);
    }
}
