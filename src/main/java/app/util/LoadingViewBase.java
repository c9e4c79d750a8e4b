/*
 * Holds a loading overlay's root, loading and reload views, which hideViews sets GONE together.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.android.base.R;

public abstract class LoadingViewBase {

    public View rootView;
    public View reloadView;
    public View loadingView;


    public static class LoadingViewInflated extends LoadingViewBase {

        public LoadingViewInflated(View baseView) {
            // Inflates the overlay and attaches it to baseView, which must be a ViewGroup or the
            // cast throws.
            rootView = ViewUtils.inflate(R.layout.base__loading_android, (ViewGroup) baseView);
            loadingView = ViewUtils.findViewSafe(rootView, R.id.loading);
            reloadView = ViewUtils.findViewSafe(rootView, R.id.reload);
        }

    }


    public LoadingViewBase hideViews() {
        ViewUtils.hideAll(reloadView, loadingView, rootView);
        return this;
    }


}
