/*
 * When a drag started from this diagram ends, clears the owner's dragged diagram and drop target;
 * the end of a drag from another diagram leaves both unchanged.
 */
package diagram.view;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler2 extends DragSourceAdapter{
    private final Diagram diagram;
    private final DragController owner;
    DragEndHandler2(DragController owner, Diagram diagram){
        this.owner = owner;
        this.diagram = diagram;
    }
    public void dragDropEnd(DragSourceDropEvent dsde) {
        if(DragController.draggedDiagram(owner) == diagram){
            DragController.setDraggedDiagram(owner, null);
            DragController.setDropTarget(owner, null);
        }
    }
}
