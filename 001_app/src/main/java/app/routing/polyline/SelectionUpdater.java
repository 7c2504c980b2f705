/*
 * Label predicate that accepts an edge label when the edge owning it is marked true in the
 * hidden-edges map. Objects that are not EdgeLabelLayout2 are rejected.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;

class SelectionUpdater
extends Action2
{
   private final SelectedLabelsLayout owner;
   
   private final LayoutGraph2 graph;
   private final EdgeSettingsMap hiddenEdgesMap;

   SelectionUpdater (SelectedLabelsLayout layout, LayoutGraph2 graph, EdgeSettingsMap hiddenEdgesMap)
   {
      this.owner = layout;
      
      this.graph = graph;
      this.hiddenEdgesMap = hiddenEdgesMap;
   }

   @Override
   public boolean getBool (Object o)
   {
      if (!(o instanceof EdgeLabelLayout2))
         return false;
      EdgeLabelLayout2 label = (EdgeLabelLayout2) o;
      // The owning edge comes from the layout graph through getEdgeOfPort, and the map then
      // decides.
      LayoutEdge x = graph.getEdgeOfPort(label);
      return this.hiddenEdgesMap.getBool(x);
   }
}
