package jp.lanmezo.custa.launcher.view.dragdrop;

/**
 * A view that dragged items can be dropped on.
 */
public interface DropTarget {
    /**
     * What is being dragged and where it came from.
     */
    class DragObject {
        /**
         * Typed as Object, so a receiver casts it to the kind it expects.
         */
        public Object dragInfo;
        public DragSource dragSource;
    }
}
