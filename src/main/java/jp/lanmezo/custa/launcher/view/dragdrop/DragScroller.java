package jp.lanmezo.custa.launcher.view.dragdrop;

/**
 * This interface is called when user drag and drop to the left(right), and CellLayout will scroll to left(right)
 */
public interface DragScroller {
    /**
     * Returns true when the drag entered a scroll area; direction tells which side.
     */
    boolean onEnterScrollArea(int x, int y, int direction);

    boolean onExitScrollArea();

    void scrollLeft();

    void scrollRight();
}
