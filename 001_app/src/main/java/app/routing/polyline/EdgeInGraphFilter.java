/*
 * Predicate that accepts only LayoutEdge objects selected in the graph. Any other object returns
 * false instead of failing a cast.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import diagram.view.Graph2;

class EdgeInGraphFilter
   extends Action2
{
   private final RadialLayout owner;

   private final Graph2 graph;

   EdgeInGraphFilter (RadialLayout layout, Graph2 graph)
   {
      this.owner = layout;
      this.graph = graph;
   }

   @Override
   public boolean getBool (Object dataHolder)
   {
      return dataHolder instanceof LayoutEdge
         && this.graph.isEdgeSelected((LayoutEdge) dataHolder);
   }
}
