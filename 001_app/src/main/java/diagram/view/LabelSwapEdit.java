/*
 * Swaps which shape is attached to an edge. Undo puts the first shape back and redo the second,
 * each time reaching the edge and its graph through the shape currently in place. When keepValues
 * is set, the outgoing shape's labels are first copied into the incoming one.
 */
package diagram.view;

import app.reflect.LayoutEdge;

class LabelSwapEdit extends AbstractEdit {
   BaseShape first;
   BaseShape second;
   private boolean keepValues;

   LabelSwapEdit(BaseShape first, BaseShape second, boolean keepValues) {
      this.keepValues = keepValues;
      this.first = first;
      this.second = second;
   }

   public void undo() {
      LayoutEdge edge = this.second.getEdge();
      Graph2 graph = (Graph2)edge.getGraph();
      if(this.keepValues) {
         this.first.setLabels(this.second.getLabels());
      }

      graph.setRealizer(edge, this.first);
   }

   public void redo() {
      LayoutEdge edge = this.first.getEdge();
      Graph2 graph = (Graph2)edge.getGraph();
      if(this.keepValues) {
         this.second.setLabels(this.first.getLabels());
      }

      graph.setRealizer(edge, this.second);
   }
}
