package jp.lanmezo.custa.launcher.view.pagedview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;

/**
 * This class is used to indicate the position of paged view
 */
public class PagedViewIndicator extends LinearLayout {


    /**
     * Both drawables are read once, when the view is created, so a later theme change does not
     * reach an indicator that already exists.
     */
    private Drawable focus = ThemeHelper.getInstance().getDrawableByName(ThemeHelper.APP_INDICATOR_FOCUS);
    private Drawable normal = ThemeHelper.getInstance().getDrawableByName(ThemeHelper.APP_INDICATOR_NORMAL);

    public PagedViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Remove all indicator and draw to Linear Layout again
     * @param pos selected pos
     * @param page number of pages
     */
    private void setNumOfPage(int pos, int page) {
        // Every child is rebuilt; a pos outside 0..page-1 leaves no dot focused and prevSelected
        // still pointing at a removed view.
        int pading = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_padding);
        removeAllViews();
        for (int i = 0; i < page; i++) {
            ImageView img = new ImageView(getContext());
            if (i == pos) {
                img.setImageDrawable(focus);
                prevSelected = img;
            } else {
                img.setImageDrawable(normal);
            }
            img.setPadding(pading, pading, pading, pading);
            // Ids start at 1, since setSelectedPage looks up page + 1; a page count of 3 gives ids
            // 1, 2 and 3.
            img.setId(i + 1);
            addView(img);
        }
    }

    /**
     * Update the number of pages and selected pos
     * @param pos new page position
     * @param page new number of pages
     */
    public void update(int pos, int page) {
        // The dots are rebuilt only when the page count changes; otherwise only the focus moves.
        if (getChildCount() != page) {
            setNumOfPage(pos, page);
        } else {
            setSelectedPage(pos);
        }
    }

    ImageView prevSelected;

    /**
     * Update the selected page
     * @param page new selected page
     */
    private void setSelectedPage(int page) {
        if (prevSelected != null) {
            prevSelected.setImageDrawable(normal);
        }
        // If no child has this id, prevSelected becomes null and no dot is focused.
        prevSelected = (ImageView) findViewById(page + 1);
        if (prevSelected != null) {
            prevSelected.setImageDrawable(focus);
        }
    }
}
