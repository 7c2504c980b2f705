/*
 * Records an edge toggle. Undo and redo make the same toggleEdge call, so the edit depends on a
 * second toggle reversing the first.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;

class EdgeToggleEdit extends AbstractEdit {
   LayoutEdge edge;
   Graph2 graph;

   EdgeToggleEdit(Graph2 graph, LayoutEdge edge) {
      this.edge = edge;
      this.graph = graph;
   }

   public void undo() {
      this.graph.toggleEdge(this.edge);
   }

   public void redo() {
      this.graph.toggleEdge(this.edge);
   }
}
