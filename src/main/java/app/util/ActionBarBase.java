/*
 * Binds the action bar's container, up, more and title views from a fragment's view tree so
 * callers can set them up. ActionBarDefault only looks up an existing base_actionbar container,
 * while ActionBarInflated inflates one when the layout lacks it. Both fill the container first,
 * since findView searches inside it.
 */
package app.util;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ActionBarBase {

    public ViewGroup container;
    public TextView upButton;
    public TextView moreButton;
    public TextView titleView;


    public static class ActionBarDefault extends ActionBarBase {

        public ActionBarDefault(final Fragment fragment, DefaultConstructorMarker marker) {
            // A null fragment returns early and leaves every field null.
            if (fragment == null) {
                return;
            }

            container = ViewUtils.findViewSafe(fragment.getView(), R.id.base_actionbar);
            upButton = findView(R.id.base_actionbar_up);
            moreButton = findView(R.id.base_actionbar_more);
            titleView = findView(R.id.base_actionbar_title);
        }

    }


    public static class ActionBarInflated extends ActionBarBase {

        public ActionBarInflated(final Fragment fragment, DefaultConstructorMarker marker) {
            if (fragment == null) {
                return;
            }

            container = ViewUtils.findViewSafe(fragment.getView(), R.id.base_actionbar);
            if (container == null) {
                // 布局中没有 actionbar 时, 加到第一个子 ViewGroup 中并上移一个 actionbar 的高度
                container = ViewUtils.inflate(R.layout.base__actionbar, (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0));
                // For example, a 48px dimension gives a top margin of -48. The cast below needs
                // the first child to hand out MarginLayoutParams.
                final int actionBarHeight = ViewUtils.getDimensionPixelSizeSafe(
                        container.getResources(), R.dimen.base_actionbar_height);
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                lp.setMargins(0, -1 * actionBarHeight, 0, 0);
            }

            upButton = findView(R.id.base_actionbar_up);
            moreButton = findView(R.id.base_actionbar_more);
            titleView = findView(R.id.base_actionbar_title);
        }

    }


    /**
     * Unchecked cast to the caller's inferred type, so container must be non-null here.
     */
    public <V extends View> V findView(int id) {
        return (V) container.findViewById(id);
    }

    /**
     * A null listener leaves the up button visible but disabled, and returns this for chaining.
     */
    public ActionBarBase setActionClickListener(View.OnClickListener listener) {
        ViewUtils.show(upButton).setEnabled(listener != null);
        upButton.setOnClickListener(listener);
        return this;
    }


}
