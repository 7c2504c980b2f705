/*
 * Edge predicate that accepts an edge when the mapping reports true for its source node or its
 * target node.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import app.reflect.Mapping;

class EdgeEndpointSelectedFilter extends Action2
{
   private final OctilinearTypeLayout owner;
   private final Mapping selectedNodes;

   EdgeEndpointSelectedFilter (OctilinearTypeLayout layout, Mapping selectedNodes)
   {
      this.owner = layout;
      this.selectedNodes = selectedNodes;
   }

   @Override
   public boolean getBool (Object dataHolder)
   {
      LayoutEdge edge = (LayoutEdge) dataHolder;
      // The target is looked up only when the source reports false. Arguments that are not
      // LayoutEdge fail the cast.
      return this.selectedNodes.getBool(edge.getSource())
         || this.selectedNodes.getBool(edge.getTarget());
   }
}
