/*
 * Supplies the red-bag list's view holders: each one is created as an inner RedbagHolder of the
 * single RedbagView passed in, using the red-bag item layout.
 */
package app.redbag.ui;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.garlarix.R;
import com.garlarix.view.RedbagView;

public class RedbagAdapterFactory implements RecyclerView.HolderFactory {
    public final RedbagView redbagView;

    public RedbagAdapterFactory(RedbagView view) {
        this.redbagView = view;
    }

    @Override
    public RecyclerView.ViewHolder create(ViewGroup view, int position) {
        return redbagView.new RedbagHolder(view, R.layout.item_redbag_list);
    }
}
