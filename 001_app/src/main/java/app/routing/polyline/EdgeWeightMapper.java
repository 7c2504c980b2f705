/*
 * Maps an edge to a number from its realizer's arrows. It gives 1 for a target arrow only, -1 for
 * a source arrow only, and 0 for both or neither.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import diagram.view.ArrowType;
import diagram.view.BaseShape;
import diagram.view.Graph2;

final class EdgeWeightMapper
extends Action2
{
   final Graph2 graph;

   EdgeWeightMapper (Graph2 graph)
   {
      this.graph = graph;
   }

   public double getDouble (Object edge)
   {
      try
      {
         BaseShape realizer = graph.getEdgeRealizer((LayoutEdge) edge);
         if (realizer.getSourceArrow() == ArrowType.NONE && realizer.getTargetArrow() != ArrowType.NONE)
            return 1;
         else
            if (realizer.getTargetArrow() == ArrowType.NONE && realizer.getSourceArrow() != ArrowType.NONE)
               return -1;
      }
      catch(Exception ignored)
      {
         // Any exception, including a failed cast of a non-edge, yields 1, the same value as a
         // target-only arrow.
         return 1;
      }
      return 0;
   }
}
