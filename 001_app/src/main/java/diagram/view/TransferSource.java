package diagram.view;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Judges drags and drops over a view and extracts the dragged object from them. The other names are those the
 * drop listeners read it by.
 */
public interface TransferSource {
    boolean dragEnter(DropTargetDragEvent event);

    boolean dragOver(DropTargetDragEvent event);

    boolean drop(DropTargetDropEvent event);

    Object extractFromDrag(DropTargetDragEvent event);

    Object extractFromDrop(DropTargetDropEvent event);

    /**
     * These defaults are aliases that forward to the method of the same event type, so
     * implementers need only the five abstract methods.
     */
    default boolean acceptDragOver(final DropTargetDragEvent event) {
        return dragOver(event);
    }

    default boolean acceptDrop(final DropTargetDropEvent event) {
        return drop(event);
    }

    default Object dropTargetAt(final DropTargetDropEvent event) {
        return extractFromDrop(event);
    }

    /**
     * canDrag answers as dragOver does, not as dragEnter.
     */
    default boolean canDrag(final DropTargetDragEvent event) {
        return dragOver(event);
    }

    default boolean canDrop(final DropTargetDropEvent event) {
        return drop(event);
    }

    default Object findNodeAt(final DropTargetDragEvent event) {
        return extractFromDrag(event);
    }

    default Object findDropNode(final DropTargetDropEvent event) {
        return extractFromDrop(event);
    }
}
