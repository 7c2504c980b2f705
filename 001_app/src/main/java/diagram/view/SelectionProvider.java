/*
 * Boolean per-node accessor backed by a graph's selection state: getBool reports whether a node is
 * selected, and setBool selects or deselects it. Keys must be LayoutNodes.
 */
package diagram.view;

import app.graph.Action2;
import app.reflect.LayoutNode;

final class SelectionProvider extends Action2 {
   private Graph2 graph;

   SelectionProvider(Graph2 graph) {
      this.graph = graph;
   }

   public void setBool(Object node, boolean selected) {
      this.graph.setSelected((LayoutNode)node, selected);
   }

   public boolean getBool(Object node) {
      return this.graph.isSelected((LayoutNode)node);
   }
}
