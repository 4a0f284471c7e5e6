package jp.lanmezo.custa.launcher.view.pagedview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Allows this view to choose whether to avoid requestLayout() on itself.
 */
class PagedViewWidgetImageView extends ImageView {

    public PagedViewWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, layout requests from this view are dropped and its parent is not re-laid-out.
     */
    public boolean mAllowRequestLayout = true;

    @Override
    public void requestLayout() {
        if (mAllowRequestLayout) {
            super.requestLayout();
        }
    }
}
