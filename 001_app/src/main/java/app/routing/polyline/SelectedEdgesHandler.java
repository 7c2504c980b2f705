/*
 * Edge predicate that is true exactly for edges selected in the graph. It casts without a type
 * check, so arguments that are not LayoutEdge fail.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import diagram.view.Graph2;

class SelectedEdgesHandler
   extends Action2
{
   private final PolylineRouterOptions owner;
   private final Graph2 graph;

   SelectedEdgesHandler (PolylineRouterOptions router, Graph2 graph)
   {
      this.owner = router;
      this.graph = graph;
   }

   @Override
   public boolean getBool (Object dataHolder)
   {
      return this.graph.isEdgeSelected((LayoutEdge) dataHolder);
   }
}
