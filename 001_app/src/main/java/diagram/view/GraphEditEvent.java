/*
 * Event whose source is a graph holder and which also carries a type, an index, an (x, y) position
 * and whether the change is animated. All fields are final and set in the constructor. getGraph
 * and getHolder return the same holder.
 */
package diagram.view;

import java.util.EventObject;

public class GraphEditEvent extends EventObject {
   private final GraphHolder graph;
   private final ClassLookup type;
   private final int index;
   private final double x;
   private final double y;
   private final boolean animated;

   public GraphEditEvent(GraphHolder graph, ClassLookup type, int index, double x, double y, boolean animated) {
      // The holder is also the EventObject source, so getSource returns it as well.
      super(graph);
      this.graph = graph;
      this.type = type;
      this.index = index;
      this.x = x;
      this.y = y;
      this.animated = animated;
   }

   public GraphHolder getGraph() {
      return this.graph;
   }

   public ClassLookup getType() {
      return this.type;
   }

   public int getIndex() {
      return this.index;
   }

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public boolean isAnimated() {
      return this.animated;
   }

   public GraphHolder getHolder() {
      return this.graph;
   }
}
