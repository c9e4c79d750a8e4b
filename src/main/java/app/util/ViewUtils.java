package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.base.AppContext;

public class ViewUtils {

    //// static init ////

    static {
        // Runs when the class first loads and needs AppContext.instance to be set already. The
        // results are discarded.
        float dpi = getDisplayMetrics(AppContext.instance).density;
        int dpy = getDisplayMetrics(AppContext.instance).densityDpi;
        getScreenHeight();
        getScreenWidth();
    }


    //// public functions ////

    /**
     * Convert DP(Densit Independent Pixel) value to PX(in pixel).
     *
     * @param dp dip value
     * @return pixel value
     */
    static public int dpToPx(int dp) {
        DisplayMetrics displayMetrics =
                AppContext.instance.getResources().getDisplayMetrics();
        // Truncates toward zero. For example, 1 dp at a density of 1.5 becomes 1 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * @return 屏幕宽度.
     */
    static public int getScreenWidth() {
        // A fresh display query on every call, with no caching.
        return getDisplayMetrics(AppContext.instance).widthPixels;
    }


    /**
     * @return the height of the screen.
     */
    static public int getScreenHeight() {
        return getDisplayMetrics(AppContext.instance).heightPixels;
    }


    /**
     * 创建一个 View. 此 API 允许额外地将此 View 加入给定的 viewgroup.
     *
     * @param layout layout id.
     * @param viewGroup the view group to contain.
     * @param attached if the view to be attached.
     * @param <V> the view type, can be inferred out.
     */
    static public <V extends View> V inflateAttached(
            int layout, ViewGroup viewGroup, boolean attached) {
        Context context = AppContext.instance;
        // A parent's context is preferred so its theme applies. AppContext.instance is used
        // otherwise.
        if (viewGroup != null) {
            context = viewGroup.getContext();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Always inflates without attaching, so the parent's layout params apply. When attached is
        // true, the view is added separately below.
        View view = layoutInflater.inflate(layout, viewGroup, false);

        if (attached && viewGroup != null) {
            viewGroup.addView(view);
        }

        // The cast is unchecked. A wrong type surfaces as ClassCastException at the caller.
        return (V) view;
    }


    static public int getDimensionPixelSizeSafe(Resources resources, int resId) {
        // A resource id of 0 yields 0 instead of a resource lookup.
        if (resId == 0) {
            return 0;
        }
        return resources.getDimensionPixelSize(resId);
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reports the default display's current size, which follows orientation.
        wmgr.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }


    /**
     * 创建一个 View 并将此 View 加入给定的 viewgroup.
     *
     * @param layout layout id.
     * @param viewGroup the view group to contain.
     * @param <V> the view type, can be inferred out.
     */
    static public <V extends View> V inflate(int layout, ViewGroup viewGroup) {
        // If viewGroup is null, the view is returned without being attached to anything.
        return inflateAttached(layout, viewGroup, true);
    }


    /**
     * 若 view 非空, 则隐藏.
     */
    static public <V extends View> V hide(V view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * 安全地寻找一个 view.
     * @param view parent view, may be null
     * @param id view id to be found.
     * @return null if view is null
     */
    static public <V extends View> V findViewSafe(View view, int id) {
        if (view == null) {
            return null;
        }

        return (V) view.findViewById(id);
    }


    /**
     * hide all views.
     */
    static public void hideAll(View... views) {
        if (views == null) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 隐藏键盘.
     * @return true if keyboard hidden, else false.
     */
    static public boolean hideKeyboard(Activity activity) {
        if (activity == null) {
            return false;
        }

        View view = activity.getCurrentFocus();
        if (view == null) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS does not hide a keyboard the user opened explicitly. True means only
        // that a hide was requested.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        return true;
    }


    //// Utility functions. ////

    /**
     * 延迟 100ms 将 view 从父 view 中移除.
     * @param view view to be removed.
     */
    static public <V extends View> V removeViewDelayed(V view) {
        if (view == null) {
            return null;
        }

        // If the view has no parent, nothing is scheduled.
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Assumes the parent is a ViewGroup, as it is for views inside a layout.
            final ViewGroup viewGroup = (ViewGroup) parent;
            // Use Handler
            viewGroup.postDelayed(new RemoveViewTask(viewGroup, view), 100);
        }

        return view;
    }


    /**
     * show all views.
     */
    static public void showAll(View... views) {
        if (views == null) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 若 view 非空, 则显示.
     */
    static public <V extends View> V show(V view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * @return true if view is is visible.
     */
    static public boolean isVisible(View view) {
        if (view == null) {
            return false;
        }

        // INVISIBLE and GONE both count as not visible.
        return view.getVisibility() == View.VISIBLE;
    }


}
