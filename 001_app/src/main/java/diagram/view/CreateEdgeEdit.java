/*
 * Records a newly created edge: undo removes it from the graph, and redo reinserts that same edge
 * object.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;

class CreateEdgeEdit extends AbstractEdit {
   LayoutEdge edge;
   Graph2 graph;

   CreateEdgeEdit(Graph2 graph, LayoutEdge edge) {
      this.edge = edge;
      this.graph = graph;
   }

   public void undo() {
      this.graph.removeEdge(this.edge);
   }

   public void redo() {
      this.graph.reInsertEdge(this.edge);
   }
}
