/*
 * Shows a layout as an overlay fragment inside the activity's android.R.id.content, wrapped in the
 * shared base_overlay root, which supplies the background, back-key handling and tap-to-dismiss.
 * Callers set the public fields and callbacks before show or showInActivity, and onCreateView
 * reads them when it builds the view. AlertOverlay then fills in its title, message and buttons in
 * onActivityCreated. dismiss removes the fragment, which leads to onDestroyView, where
 * dismissCallback runs and the per-view disposables are disposed. When animateFromAnchor is set
 * and an anchor is present, enter and exit animators are built from the anchor's offset to the
 * screen centre.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.util.ActionCallback;
import app.util.ViewUtils;

import com.android.base.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

/**
 * An overlay fragment added on top of the activity's content. The background is dimmed unless it is
 * made transparent.
 */
public class OverlayDialog extends Fragment {
    /**
     * Origin for the enter and exit animations. It is used only together with animateFromAnchor;
     * otherwise onCreateAnimator supplies no custom animator.
     */
    public View anchor;
    /**
     * When true, onCreateView replaces the root's background with base_transparent.
     */
    public boolean transparent = false;
    public boolean animateFromAnchor = false;

    /**
     * Creates a plain overlay for layoutId. The id is also written in onSaveInstanceState, so a
     * recreated fragment can inflate the same layout again.
     */
    public static OverlayDialog newInstance(int layoutId) {
        OverlayDialog dialog = new OverlayDialog();
        dialog.layoutResId = layoutId;
        return dialog;
    }

    /**
     * Null-safe dismiss that does nothing unless the dialog is currently added.
     */
    public static void dismissDialog(OverlayDialog dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }

    /**
     * Starts an alert preset to the base_overlay_alert layout. Chain the AlertOverlay setters,
     * then show it.
     */
    public static AlertOverlay builder() {
        AlertOverlay dialog = new AlertOverlay();
        dialog.layoutResId = R.layout.base_overlay_alert;
        return dialog;
    }

    /**
     * When set, receives background taps in place of the cancelable dismiss.
     */
    public interface OverlayClickCallback {
        void onOverlayClick(OverlayDialog dialog, View contentView);
    }

    /**
     * Called from onCreateView once the content layout has been inflated and added to root.
     */
    public interface ShowCallback {
        void onOverlayShow(OverlayDialog dialog, View contentView);
    }

    /**
     * Layout inflated as the content. If it fails to inflate, contentView stays null.
     */
    public int layoutResId;
    public View contentView;
    public ViewGroup root;

    /**
     * Read once, in onCreateView. True makes the background clickable and sends root taps to
     * BackgroundClickListener; changing it later does not affect a view that already exists.
     */
    public boolean dismissOnTouch = true;
    public RelativeLayout background;

    public OverlayClickCallback clickCallback;
    /**
     * Controls dismissal by background tap and by the back key only; dismiss itself does not check
     * it.
     */
    public boolean cancelable = true;
    /**
     * Set this before the view is created to leave root without the back-key listener.
     */
    public boolean skipKeyListener;
    public ActionCallback dismissCallback;
    public ShowCallback showCallback;

    /**
     * Uses the instance's hash code as the fragment tag, so each dialog instance gets its own tag.
     */
    public OverlayDialog showInActivity(FragmentActivity activity) {
        return show(activity.getSupportFragmentManager(), "" + hashCode());
    }

    public OverlayDialog setDismissCallback(ActionCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public OverlayDialog setShowCallback(ShowCallback showCallback) {
        this.showCallback = showCallback;
        return this;
    }

    /**
     * Explicit text wins over a resource id, and an id of 0 or below counts as unset. Example:
     * (null, R.string.ok) gives the ok string, ("Hi", R.string.ok) gives "Hi", and (null, 0) gives
     * null.
     */
    public String resolveText(String s, int sId) {
        if (s != null) {
            return s;
        }
        if (sId > 0) {
            return getString(sId);
        }
        return null;
    }

    /**
     * Root has to be focusable in touch mode and hold focus. Otherwise its OnKeyListener receives
     * no key events, and back never reaches KeyDismissListener.
     */
    public void setupKeyListener(View root) {
        if (root == null) return;
        root.setFocusableInTouchMode(true);
        root.requestFocus();

        root.setOnKeyListener(new KeyDismissListener(this));
    }

    /**
     * Does nothing when the fragment has no manager. commitAllowingStateLoss lets the removal go
     * through even after the activity has saved its state. Any exception is printed rather than
     * thrown, and this is returned either way.
     */
    public OverlayDialog dismiss() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return this;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // No custom animator is supplied unless both the flag and an anchor are set.
        if (!animateFromAnchor || anchor == null) {
            return null;
        }
        if (enter) {
            // The offsets run from the screen centre to the anchor centre. Example: an anchor at x
            // 100 with width 200 on a 1080-pixel-wide screen gives 100 + 100 - 540 = -340, so the
            // translation starts at -340 and ends at 0.
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorLeft = location[0];
            int anchorTop = location[1];
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int screenWidth = this.getActivity().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = this.getActivity().getResources().getDisplayMetrics().heightPixels;
            //中心点x偏移距离
            int xOffset = anchorLeft + anchorWidth / 2 - screenWidth / 2;
            //中心点y偏移距离
            int yOffset = anchorTop + anchorHeight / 2 - screenHeight / 2;

            // All five properties run on one animator: alpha and scale go from 0 to 1 while
            // translation goes from the offset to 0, over 300 ms with acceleration.
            PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
            PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            PropertyValuesHolder animTranslateX = PropertyValuesHolder.ofFloat("translationX", xOffset, 0);
            PropertyValuesHolder animTranslateY = PropertyValuesHolder.ofFloat("translationY", yOffset, 0);

            ObjectAnimator objectAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(this, animAlpha, animScaleX, animScaleY, animTranslateX, animTranslateY);

            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setInterpolator(new AccelerateInterpolator());
            //设置动画执行时间
            mAnimatorSet.setDuration(300);
            mAnimatorSet.play(objectAnimator);
            return mAnimatorSet;
        } else {
            // Exit mirrors enter with the same offsets recomputed: alpha and scale go from 1 to 0,
            // and translation goes from 0 to the offset.
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorLeft = location[0];
            int anchorTop = location[1];
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int screenWidth = this.getActivity().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = this.getActivity().getResources().getDisplayMetrics().heightPixels;
            //中心点x偏移距离
            int xOffset = anchorLeft + anchorWidth / 2 - screenWidth / 2;
            //中心点y偏移距离
            int yOffset = anchorTop + anchorHeight / 2 - screenHeight / 2;

            PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
            PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
            PropertyValuesHolder animTranslateX = PropertyValuesHolder.ofFloat("translationX", 0, xOffset);
            PropertyValuesHolder animTranslateY = PropertyValuesHolder.ofFloat("translationY", 0, yOffset);

            ObjectAnimator objectAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(this, animAlpha, animScaleX, animScaleY, animTranslateX, animTranslateY);

            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setInterpolator(new AccelerateInterpolator());
            //设置动画执行时间
            mAnimatorSet.setDuration(300);
            mAnimatorSet.play(objectAnimator);
            return mAnimatorSet;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root comes from the shared base_overlay layout; the caller's layout is added into it
        // further down.
        root = (ViewGroup) inflater.inflate(R.layout.base_overlay, container, false);
        // A fragment the system recreates comes back with only its saved state, not its fields.
        if (savedInstanceState != null) layoutResId = savedInstanceState.getInt("layoutResId");
        if (!skipKeyListener) setupKeyListener(root);

        // background must exist in base_overlay under overlay_bg, because the clickable calls
        // below use it without a null check.
        background = root.findViewById(R.id.overlay_bg);

        // A fresh container is created for each view. onDestroyView disposes it and sets the field
        // back to null.
        disposables = new CompositeDisposable();
        if (dismissOnTouch) {
            background.setClickable(true);
            root.setOnClickListener(new BackgroundClickListener(this));
        } else {
            background.setClickable(false);
        }
        if (transparent) {
            root.setBackgroundColor(getResources().getColor(R.color.base_transparent));
        }

        try {
            // If the layout fails to inflate, contentView stays null and the show callback is
            // not called.
            contentView = inflater.inflate(layoutResId, root, false);
            root.addView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs while onCreateView is still executing, which is before AlertOverlay fills its texts
        // in onActivityCreated.
        if (showCallback != null && contentView != null) showCallback.onOverlayShow(OverlayDialog.this, contentView);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the layout id survives recreation. Texts, flags and callbacks are plain fields and
        // are not stored.
        outState.putInt("layoutResId", layoutResId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, not only after dismiss, so the callback also fires when the
        // fragment is removed or recreated some other way.
        if (dismissCallback != null) dismissCallback.call();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Optional hook run on each resume.
        if (resumeCallback != null) resumeCallback.call();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Returns OverlayDialog for chaining; AlertOverlay narrows the return type in its override.
     */
    public OverlayDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CompositeDisposable disposables;
    public ActionCallback resumeCallback;

    /**
     * An alert with an optional title, an optional message and up to two buttons. Each text can be
     * given as a String or a resource id, and resolveText lets a String win over an id.
     */
    public static class AlertOverlay extends OverlayDialog {
        public String message;
        public String title;
        public String positiveText;
        public String negativeText;
        public ActionCallback positiveListener;
        public ActionCallback negativeListener;
        public int titleResId;
        public int messageResId;
        public int positiveTextResId;
        public int negativeTextResId;
        /**
         * Read by both button listeners. When true, a tap dismisses the alert after the button's
         * action runs.
         */
        public boolean dismissOnTap = true;
        /**
         * These are drawable resource ids for compound icons; 0 leaves that side empty.
         */
        public int messageIconTop;
        public int titleIconLeft;
        public int titleIconTop;
        public int titleIconBottom;
        public int messageIconLeft;
        public int messageIconBottom;

        public AlertOverlay setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertOverlay setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Clears any string label so that resolveText falls back to the resource id.
         */
        public AlertOverlay setNegativeTextResId(int res) {
            negativeText = null;
            negativeTextResId = res;
            return this;
        }

        public AlertOverlay setPositiveTextResId(int res) {
            positiveText = null;
            positiveTextResId = res;
            return this;
        }

        /**
         * A negative listener set without any label gets the ok string, so the button still
         * appears.
         */
        public AlertOverlay setNegativeListener(ActionCallback listener) {
            if (negativeText == null && negativeTextResId <= 0) useOkAsNegative();
            negativeListener = listener;
            return this;
        }

        public AlertOverlay useCancelAsPositive() {
            return setPositiveTextResId(R.string.cancel);
        }

        public AlertOverlay useOkAsNegative() {
            return setNegativeTextResId(R.string.ok);
        }

        /**
         * Narrows the return type so the call still chains into the AlertOverlay setters.
         */
        @Override
        public AlertOverlay setCancelable(boolean b) {
            cancelable = b;
            return this;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // There is nothing to fill when the content layout failed to inflate.
            if (contentView == null) return;

            String resolvedTitle = resolveText(title, titleResId);
            TextView titleView = null;
            if (resolvedTitle != null) {
                titleView = contentView.findViewById(R.id.base_alert_title);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(resolvedTitle);
            }
            if (titleView != null) {
                // Icons are applied only when the title is shown, and the right-hand side is
                // always 0.
                titleView.setCompoundDrawablesWithIntrinsicBounds(titleIconLeft, titleIconTop, 0, titleIconBottom);
            }

            String resolvedMessage = resolveText(message, messageResId);
            TextView messageView = null;
            if (resolvedMessage != null) {
                messageView = contentView.findViewById(R.id.base_alert_message);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(resolvedMessage);
            }
            if (messageView != null) {
                messageView.setCompoundDrawablesWithIntrinsicBounds(messageIconLeft, messageIconTop, 0, messageIconBottom);
            }

            ViewGroup actionsParent = contentView.findViewById(R.id.base_alert_actions_parent);
            // The resolved text is stored back into the field, so a later view rebuild finds it as
            // a plain string.
            positiveText = resolveText(positiveText, positiveTextResId);
            if (positiveText != null) {
                actionsParent.setVisibility(View.VISIBLE);
                // The actions row becomes visible only when a button is created. The positive
                // button is created before the negative one, and each gets its own listener
                // holding this alert.
                TextView b = (TextView) ViewUtils.inflate(R.layout.base_overlay_alert__action, actionsParent);
                b.setText(positiveText);
                b.setOnClickListener(new PositiveClickListener(this));
            }
            negativeText = resolveText(negativeText, negativeTextResId);
            if (negativeText != null) {
                actionsParent.setVisibility(View.VISIBLE);
                TextView b = (TextView) ViewUtils.inflate(R.layout.base_overlay_alert__action, actionsParent);
                b.setText(negativeText);
                b.setOnClickListener(new NegativeClickListener(this));
            }
        }

        /**
         * Static accessors that PositiveClickListener and NegativeClickListener read at tap time.
         */
        public static ActionCallback getPositiveListener(AlertOverlay alert) {
            return alert.positiveListener;
        }

        public static boolean isDismissOnTap(AlertOverlay alert) {
            return alert.dismissOnTap;
        }

        public static ActionCallback getNegativeListener(AlertOverlay alert) {
            return alert.negativeListener;
        }
    }

    /**
     * An already added dialog is simply shown again. Otherwise a remove is committed first, then a
     * fresh add into android.R.id.content under tag. Both commits allow state loss, and any
     * exception is printed, not thrown.
     */
    public OverlayDialog show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = null;
            if (this.isAdded()) {
                transaction = fragmentManager.beginTransaction()
                        .show(this);
            } else {
                fragmentManager.beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();

                transaction = fragmentManager.beginTransaction()
                        .add(android.R.id.content, this, tag);
            }
            transaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * These overrides only forward lifecycle events to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
