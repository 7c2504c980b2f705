/*
 * Edge filter that reads each edge's realizer from the graph and compares its two arrow types.
 * Objects that are not edges are rejected.
 */
package app.routing.polyline;

import app.reflect.LayoutEdge;
import diagram.view.ArrowType;
import diagram.view.BaseShape;
import diagram.view.Graph2;

/**
 * Accepts only edges that have an arrow at exactly one end.
 */
class EdgeDirectionFilter
extends FilterBase
{
   private final AngularLayout owner;
   
   private final Graph2 graph;

   EdgeDirectionFilter (AngularLayout layout, Graph2 graph)
   {
      // super(null) picks FilterBase's package constructor, the only one open to this class.
      super(null);
      this.owner = layout;
      this.graph = graph;
   }

   @Override
   public boolean getBool (Object o)
   {
      if (!(o instanceof LayoutEdge))
         return false;
      LayoutEdge edge = (LayoutEdge) o;
      BaseShape realizer = this.graph.getEdgeRealizer(edge);
      // With only a target arrow this is true == true, and with only a source arrow it is false ==
      // false. With no arrows it is true == false, and with arrows at both ends it is false ==
      // true, so both of those are rejected.
      return (realizer.getSourceArrow() == ArrowType.NONE) == (realizer.getTargetArrow() != ArrowType.NONE);
   }

}
