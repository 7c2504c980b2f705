/*
 * A drag-source listener that tells the controller to reset its drag state, passing null, whenever
 * a drag-and-drop ends.
 */
package diagram.view;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter
{
  private final DragController controller;
  
  DragEndHandler(DragController controller)
  {
    this.controller = controller;
  }
  public void dragDropEnd(DragSourceDropEvent e)
  {
    controller.resetDrag(null);
  }
}
