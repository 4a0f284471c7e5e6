/*
 * Pages sit at multiples of the pager's width and are shown by scrolling the pager itself, so
 * scrollX divided by width gives the page in view. A touch is taken from the children once it
 * moves past the touch slop or lands while a snap is running; a drag then moves the scroll
 * directly, and release picks a page from position and fling speed and animates there with a
 * Scroller driven by computeScroll. Listeners hear every scroll change and, when an animation
 * ends, the settled page. The dragging and settling flags keep layout from snapping the scroll
 * back mid-gesture or mid-animation.
 */
package jp.lanmezo.custa.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its children side by side as pages of its own width; a swipe snaps to the next or the
 * previous page, and scroll listeners hear of the scroll and of the page it settles on.
 */
public class HorizontalPager extends ViewGroup {

    public interface OnScrollListener {
        void onScroll(int scrollX);

        void onViewScrollFinished(int currentPage);
    }

    /**
     * Pixels per second, compared with the velocity from computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private VelocityTracker velocityTracker;
    private int currentPage;
    private float lastMotionX;
    private boolean dragging;
    private boolean settling;

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the pager's own size from its specs, then gives each child exactly that width and
        // the pager's height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width, e.g. width 1080 puts page 2 at 2160 to 3240.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Outside a drag or snap, a relayout such as a resize keeps the current page in view.
        if (!settling && !dragging) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Back to page 0 so a later layout does not scroll to a page that is gone.
        currentPage = 0;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            // A down that lands during a snap is intercepted at once, so onTouchEvent can stop the
            // animation.
            dragging = !scroller.isFinished();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
            dragging = true;
            // Resetting here keeps the slop distance out of the first drag step, since this move
            // is not passed to onTouchEvent.
            lastMotionX = ev.getX();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When a drag began by interception, tracking starts with the first move after it, not the
        // down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) scroller.abortAnimation();
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives positive dx and scrolls toward later pages.
                int dx = (int) (lastMotionX - ev.getX());
                lastMotionX = ev.getX();
                // Clamped between the first page and the last page's offset; with no children max
                // is 0.
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Rounds to the nearest page: width 1000 and scrollX 1600 give (1600 + 500) / 1000
                // = page 2. A zero width keeps the current page.
                int page = getWidth() == 0 ? currentPage : (getScrollX() + getWidth() / 2) / getWidth();
                // A fling overrides position: above 600 (finger moving right) it goes one page
                // back unless rounding already landed earlier, below -600 one page forward.
                // Current page 2, scrollX 1600, velocity 900 gives page 1.
                if (velocity > SNAP_VELOCITY && page >= currentPage) {
                    page = currentPage - 1;
                } else if (velocity < -SNAP_VELOCITY && page <= currentPage) {
                    page = currentPage + 1;
                }
                // snapToPage clamps, so a fling past either end stays on the first or last page.
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * Scrolls smoothly to the page, kept within the existing pages.
     */
    public void snapToPage(int page) {
        // With no children this gives 0, because the max with 0 is taken last.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = currentPage * getWidth() - getScrollX();
        // Cleared in computeScroll once the animation ends, which is when listeners hear the
        // settled page.
        settling = true;
        // Duration is twice the distance in milliseconds, capped at 400: 150 px takes 300 ms, a
        // 1080 px page 400 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 400));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame; the first call
        // after it finishes reports the page once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (settling) {
            settling = false;
            for (OnScrollListener listener : scrollListeners) {
                listener.onViewScrollFinished(currentPage);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Fires for drags, snap animations and layout jumps alike, with the new scrollX.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScroll(l);
        }
    }
}
