package ui.banner;

import android.view.View;

/**
 * Click handler for banner pages; onClick has an empty body, so clicks currently do nothing.
 */
public class BannerClickListener implements View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
    }
}
