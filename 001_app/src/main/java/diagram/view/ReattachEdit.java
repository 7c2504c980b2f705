/*
 * Undoable edit that disconnects an edge from its endpoints and reattaches it through a grouping
 * edit model; rememberEndpoints decides which direction undo takes. When it is set, the endpoints
 * are captured at construction, undo reattaches them, and redo captures the current endpoints
 * again before disconnecting. When it is not set, undo captures the endpoints and disconnects, and
 * redo reattaches what undo captured, so redo needs an undo to have run first.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;

class ReattachEdit extends AbstractEdit {
   boolean rememberEndpoints;
   private final EditModel model;
   Graph2 graph;
   LayoutEdge edge;
   Graph2 otherGraph;
   LayoutNode oldSource;
   LayoutNode oldTarget;

   public ReattachEdit(Graph2 graph, LayoutEdge edge, boolean rememberEndpoints, EditModel model) {
      this.graph = graph;
      this.edge = edge;
      this.rememberEndpoints = rememberEndpoints;
      this.model = model;
      if(rememberEndpoints) {
         this.oldSource = model.getSource(edge);
         this.oldTarget = model.getTarget(edge);
      }

   }

   public void undo() {
      if(this.rememberEndpoints) {
         this.model.reattach(this.edge, this.oldSource, this.oldTarget);
         if(!Diagram.flag) {
            return;
         }
      }

      this.oldSource = this.model.getSource(this.edge);
      this.oldTarget = this.model.getTarget(this.edge);
      this.model.disconnect(this.edge);
   }

   public void redo() {
      if(this.rememberEndpoints) {
         this.oldSource = this.model.getSource(this.edge);
         this.oldTarget = this.model.getTarget(this.edge);
         this.model.disconnect(this.edge);
         if(!Diagram.flag) {
            return;
         }
      }

      this.model.reattach(this.edge, this.oldSource, this.oldTarget);
   }
}
