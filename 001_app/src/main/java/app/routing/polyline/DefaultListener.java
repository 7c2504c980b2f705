/*
 * Edge predicate that accepts an edge when its source node or its target node is selected in the
 * graph.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import diagram.view.Graph2;

class DefaultListener
   extends Action2
{
   private final ChannelEdgeRouter owner;
   
   private final Graph2 graph;

   DefaultListener (ChannelEdgeRouter router, Graph2 graph)
   {
      this.owner = router;
      this.graph = graph;
   }

   @Override
   public boolean getBool (Object dataHolder)
   {
      // The argument must be a LayoutEdge; any other object fails the cast.
      return this.graph.isNodeSelected(((LayoutEdge) dataHolder).getSource())
      || this.graph.isNodeSelected(((LayoutEdge) dataHolder).getTarget());
   }
}
