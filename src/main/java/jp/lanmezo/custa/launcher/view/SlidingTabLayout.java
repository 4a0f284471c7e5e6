/*
 * Builds its tabs when setViewPager is called, so setCustomTabView, setDistributeEvenly and the
 * pager's adapter must be in place by then; changing them later does not rebuild the tabs. Each
 * tab is inflated from the custom layout, given the adapter's title in its android.R.id.text1
 * TextView and, if the adapter implements TabIconProvider, an icon. An inner strip holds the tabs
 * and draws the indicator: the pager's callbacks feed it position and offset, and it paints a bar
 * under the selected tab that slides toward the next as the offset grows. No indicator is drawn
 * without a colorizer.
 */
package jp.lanmezo.custa.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a ViewPager: one tab per page with the icon its adapter gives, a tap selects
 * that page, and an indicator under the tabs follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewImageViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower, which
        // distributeEvenly relies on.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int imageViewId) {
        tabViewLayoutId = layoutResId;
        tabViewImageViewId = imageViewId;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // Takes effect on the next draw, so it may be set before or after the pager.
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so a null pager leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fractional progress lets the indicator slide during a swipe.
                tabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Resets the offset and marks only the new tab selected, so selector-based tab
                // backgrounds follow the page.
                tabStrip.onPageScrolled(position, 0f);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
            }
        });
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ImageView icon = (ImageView) tabView.findViewById(tabViewImageViewId);
            // Without TabIconProvider the icon view keeps whatever the layout gives it.
            if (adapter instanceof TabIconProvider) {
                icon.setImageResource(((TabIconProvider) adapter).getPageIconResId(i));
            }
            ((TextView) tabView.findViewById(android.R.id.text1)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Zero width with weight 1 shares the strip equally: four tabs on a 1080 px strip
                // get 270 px each.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                tabView.setLayoutParams(lp);
            }
            // Copied into a final local so the click listener can use the loop index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Marks the pager's current page from the start, before any page change arrives.
            tabView.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tabView);
        }
        // Places the indicator under the current tab without waiting for a scroll.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        /**
         * 3dp in pixels, truncated: 7 at density 2.625.
         */
        private final int indicatorHeight;
        TabColorizer colorizer;
        int selectedPosition;
        float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns it on so the indicator is painted.
            setWillNotDraw(false);
            indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getChildCount() == 0 || colorizer == null) return;
            // Expects selectedPosition to be a valid tab index, as given by the pager.
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            // Between pages the bar interpolates: offset 0.5 from a tab at 0 to 200 toward one at
            // 200 to 400 draws 100 to 300.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // The color follows selectedPosition, so it changes only when the scrolled position
            // reaches another page.
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            // The bar sits flush with the strip's bottom edge.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
