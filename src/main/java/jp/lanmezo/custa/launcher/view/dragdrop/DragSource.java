package jp.lanmezo.custa.launcher.view.dragdrop;

import android.view.View;

/**
 * This interface is used in drag/drop item
 */
public interface DragSource {
    /**
     * success is false when the drop was rejected, so the source can restore the item.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean success);
}
