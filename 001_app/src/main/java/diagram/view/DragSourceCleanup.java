/*
 * Clears a DragController's drag shape and target when a drag ends, but only if the controller
 * still holds this listener's shape, so state set by a later drag survives.
 */
package diagram.view;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragSourceCleanup extends DragSourceAdapter
{
   
	private final BaseShape shape;
	private final DragController owner;

  DragSourceCleanup(DragController owner, BaseShape shape)
    {
        super();
        this.owner = owner;
        this.shape = shape;
    }

    public void dragDropEnd(DragSourceDropEvent dsde)
    {
        if (this.owner.dragShape == this.shape)
        {
            // clear variables if state is not already overwritten
            this.owner.dragShape = null;
            this.owner.dragTarget = null;
        }
    }
}
