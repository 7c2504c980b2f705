/*
 * Watches graph events and refreshes the layout when an event of type 5 concerns the one edge this
 * listener was created for; it ignores all other events.
 */
package diagram.view;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.LayoutEdge;

class EdgeRemovalListener implements GraphListener {
   private final LayoutEdge edge;
   private final PathLayout layout;

   EdgeRemovalListener(PathLayout layout, LayoutEdge edge) {
      this.layout = layout;
      this.edge = edge;
   }

   public void onGraphEvent(GraphEvent e) {
      if (e.getType() == 5 && e.getElement().equals(this.edge)) {
         PathLayout.refresh(this.layout);
      }

   }
}
