/*
 * Adds nothing to PagedViewCellLayout; its type marks a widget page, which the pager checks with
 * instanceof.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

import android.content.Context;

/**
 * One page of widget cells.
 */
public class PagedViewGridLayout extends PagedViewCellLayout {
    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, cellCountX, cellCountY);
    }
}
