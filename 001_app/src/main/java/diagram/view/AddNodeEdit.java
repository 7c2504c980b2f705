/*
 * Records a node that was added to a graph: undo removes it, and redo reinserts that same node
 * object into the same graph.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutNode;

class AddNodeEdit extends AbstractEdit {
   LayoutNode node;
   Graph2 graph;

   AddNodeEdit(Graph2 graph, LayoutNode node) {
      this.node = node;
      this.graph = graph;
   }

   public void undo() {
      this.graph.removeNode(this.node);
   }

   public void redo() {
      this.graph.reInsertNode(this.node);
   }
}
