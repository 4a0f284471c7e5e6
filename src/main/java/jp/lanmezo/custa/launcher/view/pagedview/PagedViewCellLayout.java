/*
 * Lays out one page as a fixed grid of equal cells, giving each child the exact cell size and
 * placing child i at column i mod columns, row i div columns. The page methods pass straight to
 * the ViewGroup's own child list.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a fixed grid: its children fill the cells in order, row by row.
 */
public class PagedViewCellLayout extends ViewGroup implements Page {
    private final int cellCountX;
    private final int cellCountY;

    public PagedViewCellLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each cell gets the page size divided down, and every child is measured to exactly that
        // size; the remainder of the division is left unused.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / cellCountX, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / cellCountY, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / cellCountX;
        int cellHeight = (b - t) / cellCountY;
        for (int i = 0; i < getChildCount(); i++) {
            // With 4 columns and 216-pixel cells, child 9 sits in column 1, row 2, at x = 216;
            // children past columns × rows land below the page.
            int x = (i % cellCountX) * cellWidth;
            int y = (i / cellCountX) * cellHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
    }

    public void resetChildrenOnKeyListeners() {
        for (int i = 0; i < getChildCount(); i++) {
            // Drops any key listener set on the children.
            getChildAt(i).setOnKeyListener(null);
        }
    }

    @Override
    public int getPageChildCount() {
        return getChildCount();
    }

    @Override
    public View getChildOnPageAt(int i) {
        return getChildAt(i);
    }

    @Override
    public void removeViewOnPageAt(int i) {
        removeViewAt(i);
    }

    @Override
    public int indexOfChildOnPage(View v) {
        return indexOfChild(v);
    }

    @Override
    public void removeAllViewsOnPage() {
        removeAllViews();
    }
}
