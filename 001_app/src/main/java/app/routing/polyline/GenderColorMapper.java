/*
 * Maps a node to the string MALE, FEMALE or FAMILY. It compares the node's realizer color with the
 * option colors stored under the matching keys, and returns null for any other color.
 */
package app.routing.polyline;

import app.editor.ActionConfirmer;
import app.graph.Action2;
import app.reflect.LayoutNode;
import diagram.view.Graph2;

import java.awt.Color;

class GenderColorMapper
   extends Action2
{
   private final GenderLayout owner;
   
   private final Graph2 graph;
   
   private final ActionConfirmer options;

   GenderColorMapper (GenderLayout layout, Graph2 graph, ActionConfirmer options)
   {
     this.owner = layout;
     this.graph = graph;
     this.options = options;
   }

   public Object get (Object node)
   {
      Color c = this.graph.getNodeRealizer((LayoutNode) node)
                                .getColor();
      // Checks run in this order, so when two option colors are equal the earlier key wins. A null
      // node color returns null.
      if (c != null && c.equals(this.options.getValue("MALE_COLOR")))
         return "MALE";
      if (c != null && c.equals(this.options.getValue("FEMALE_COLOR")))
         return "FEMALE";
      if (c != null && c.equals(this.options.getValue("FAMILY_COLOR")))
         return "FAMILY";
      return null;
   }
}
