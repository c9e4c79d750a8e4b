package com.android.base.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.navigation.BaseNavFragment;

/**
 * Holds a fragment's content view. With the gesture on, a drag from the left edge moves the content
 * with the finger; released past the threshold (a fraction of the width) it slides out and the page
 * is popped from the navigator, released before it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    public Fragment fragment;
    public View contentView;
    public boolean enableGesture = true;
    public float scrollThreshold = 0.4f;
    public List<OnSwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    /**
     * Left edge of the content over its width, from 0 at rest to 1 fully out. It holds the last
     * drag position and is read again on release and when the drag goes idle.
     */
    private float scrollPercent;
    /** Moves a released page on, a frame at a time, until it rests. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // continueSettling moves one step and says whether more remain; the runnable reposts
            // itself each frame until it returns false.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge are tracked; tryCaptureView checks the same edge.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the gesture off, touches go straight to the children and are never intercepted
        // here.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees the whole
        // drag.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal moves on the content as a drag;
            // other children get 0.
            return child == contentView ? child.getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between rest (0) and fully out (its own width).
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (OnSwipeListener listener : listeners) {
                listener.onEdgeTouch(edgeFlags);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Example: width 1000 and left 400 give 0.4.
            scrollPercent = (float) left / changedView.getWidth();
            for (OnSwipeListener listener : listeners) {
                listener.onDragScrolled(scrollPercent);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Past the threshold the content settles at its full width, otherwise back at 0;
            // velocity is ignored. With the default 0.4, a release at exactly 0.4 slides back.
            if (dragHelper.settleCapturedViewAt(scrollPercent > scrollThreshold ? releasedChild.getWidth() : 0, 0)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, settle);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (OnSwipeListener listener : listeners) {
                listener.onDragStateChange(state);
            }
            // Only a settle that ends fully out pops the page, and only for a BaseNavFragment;
            // other fragments stay.
            if (state == ViewDragHelper.STATE_IDLE && scrollPercent >= 1 && fragment instanceof BaseNavFragment) {
                ((BaseNavFragment) fragment).popSelf();
            }
        }
    }

    public interface OnSwipeListener {
        void onDragScrolled(float scrollPercent);

        void onDragStateChange(int state);

        void onEdgeTouch(int edgeFlag);
    }
}
