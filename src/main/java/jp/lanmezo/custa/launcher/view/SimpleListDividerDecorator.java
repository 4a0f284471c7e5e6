/*
 * Paints one divider drawable at the bottom of each visible child: getItemOffsets reserves space
 * for it unless overlap is set, and onDrawOver draws it above the items, either in that space or
 * across the row's own bottom edge.
 */
package jp.lanmezo.custa.launcher.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider under each row; unless it overlaps, rows are pushed apart by its height.
 */
public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean overlap;
    private final int height;

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        this.divider = divider;
        this.overlap = overlap;
        // A drawable with no intrinsic height, such as a plain color, reports -1 and still gets 1
        // px.
        this.height = Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the divider with its row while item animations move it.
            int top = child.getBottom() + (int) child.getTranslationY() - (overlap ? height : 0);
            divider.setBounds(child.getLeft(), top, child.getRight(), top + height);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, overlap ? 0 : height);
    }
}
