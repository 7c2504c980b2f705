/*
 * Steps through the edges of one node for a group hierarchy walk. An edge is handed to the
 * hierarchy's process when its target is the root or has already been visited, or when the edge is
 * animated. Stepping pauses as soon as the hierarchy has pending items.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class NodeFilter implements PendingCheck {
   private final EdgeCursor cursor;
   private final GroupHierarchy hierarchy;

   NodeFilter(GroupHierarchy hierarchy, LayoutNode node) {
      this.hierarchy = hierarchy;
      // The cursor is created once, so repeated proceed calls resume where the previous call
      // stopped.
      this.cursor = node.newYCursor();
   }

   // Handles edges while nothing is pending; returns true once the cursor is exhausted.
   public boolean proceed() {
      boolean flag = Diagram.flag;
      boolean result;

      while(true) {
         if(this.cursor.ok()) {
            result = this.hierarchy.pending.isEmpty();
            if(flag) {
               break;
            }

            if(result) {
               LayoutEdge edge = this.cursor.edge();
               LayoutNode node = this.hierarchy.graph.nodeAt(edge.getTargetIndex());
               if(node == GroupHierarchy.root(this.hierarchy) || this.hierarchy.visited.get(node.getIndex()) || edge.isAnimated()) {
                  this.hierarchy.process(edge);
               }

               // The cursor advances whether or not the edge was processed, so each edge is
               // examined once.
               this.cursor.next();
               if(!flag) {
                  continue;
               }
            }
         }

         result = this.cursor.ok();
         break;
      }

      return !result;
   }
}
