/*
 * Swaps which diagram is attached to a node. Undo restores the first diagram and redo the second,
 * each time finding the node and its graph through the diagram currently in place. When keepValues
 * is set, the outgoing diagram's data is first copied into the incoming one, so the data survives
 * the swap.
 */
package diagram.view;

import app.reflect.LayoutNode;

class DataSwapEdit extends AbstractEdit {
   Diagram first;
   Diagram second;
   private boolean keepValues;

   DataSwapEdit(Diagram first, Diagram second, boolean keepValues) {
      this.keepValues = keepValues;
      this.first = first;
      this.second = second;
   }

   public void undo() {
      LayoutNode node = this.second.getNode();
      Graph2 graph = (Graph2)node.getGraph();
      if(this.keepValues) {
         this.first.setData(this.second.getData());
      }

      graph.setDiagram(node, this.first);
   }

   public void redo() {
      LayoutNode node = this.first.getNode();
      Graph2 graph = (Graph2)node.getGraph();
      if(this.keepValues) {
         this.second.setData(this.first.getData());
      }

      graph.setDiagram(node, this.second);
   }
}
