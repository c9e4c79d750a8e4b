/*
 * Item offsets for a grid RecyclerView: every row after the first gets a top gap, and columns
 * other than the first are shifted by the per-span width minus the spacing.
 */
package app.gamesdk2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int topSpacing;
    public int spacing;
    public int spanCount;

    public GridSpacingDecoration(int topSpacing, int leftRightSpacing, int spanCount) {
        this.topSpacing = topSpacing;
        this.spacing = leftRightSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // Positions 0 to spanCount - 1 form the first row, which gets no top gap.
        if(pos >= spanCount) {
            outRect.top = topSpacing;
        }

        // Example: width 1080, span 3, spacing 300 gives 360 - 300 = 60. The first column is left
        // alone, a middle column gets left 30 and right -30, and the last column gets left 60 and
        // right -60.
        int padding = parent.getMeasuredWidth() / spanCount - spacing;

        if(padding <= 0)
            return;
        if(pos % spanCount == 0)
            return;

        if((pos + 1) % spanCount == 0) {
            outRect.left = padding;
            outRect.right = -padding;

        } else {
            outRect.left = padding / 2;
            outRect.right = -padding / 2;
        }
    }
}
