/*
 * Records a node deletion: undo reinserts the node into the graph, and redo removes it again, the
 * reverse of a creation edit.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutNode;

class DeleteNodeEdit extends AbstractEdit {
   LayoutNode node;
   Graph2 graph;

   DeleteNodeEdit(Graph2 graph, LayoutNode node) {
      this.node = node;
      this.graph = graph;
   }

   public void undo() {
      this.graph.reInsertNode(this.node);
   }

   public void redo() {
      this.graph.removeNode(this.node);
   }
}
