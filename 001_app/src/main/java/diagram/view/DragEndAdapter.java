/*
 * When a drag-and-drop ends, clears the controller's active edge, but only if it is still this
 * adapter's realizer. The end of one drag therefore leaves another realizer's active edge in
 * place.
 */
package diagram.view;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndAdapter extends DragSourceAdapter {
   private final BaseShape realizer;
   private final DragController controller;

   DragEndAdapter(DragController controller, BaseShape realizer) {
      this.controller = controller;
      this.realizer = realizer;
   }

   public void dragDropEnd(DragSourceDropEvent dsde) {
      if (DragController.getActiveEdge(this.controller) == this.realizer) {
         DragController.setActiveEdge(this.controller, null);
         DragController.setActiveEdge(this.controller, null);
      }

   }
}
