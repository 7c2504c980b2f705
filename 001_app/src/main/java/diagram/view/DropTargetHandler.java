package diagram.view;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Decides whether a drag or drop is accepted and
 * supplies the object that is being transferred.
 */

public interface DropTargetHandler {
    /**
    <p>Tests whether or not this transfer can be performed,
    based upon the specified drop event.
    @param e the drop event
    @return true if the operation is allowed, false otherwise
    */

    public boolean acceptDrop(DropTargetDropEvent e);

    /**
    <p>Tests whether or not this transfer can be performed,
    based upon the specified drag event.
    @param e the drag event
    @return true if the operation is allowed, false otherwise
    */

    public boolean acceptDragOver(DropTargetDragEvent e);

    /**
    <p>Tests whether or not this transfer can be performed,
    based upon the specified drag event.
    @param e the drag event
    @return true if the operation is allowed, false otherwise
    */

    public boolean acceptDragEnter(DropTargetDragEvent e);

    /**
     @param e the drag event
    @return the object that is being dragged
    */

    public Object dragTargetAt(DropTargetDragEvent e);

    /**
     @param e the drop event
    @return the object that is being dropped
    */

    public Object dropTargetAt(DropTargetDropEvent e);
}
