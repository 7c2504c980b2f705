/*
 * Edge predicate whose test is chosen on each call by the USE_AS_CRITERIA option. The edge
 * realizer's line color, target arrow or line style is compared with the option value stored under
 * that same name.
 */
package app.routing.polyline;

import app.editor.ActionConfirmer;
import app.graph.Action2;
import app.reflect.LayoutEdge;
import diagram.view.ArrowType;
import diagram.view.BaseShape;
import diagram.view.Graph2;
import diagram.view.RenderStyles;

import java.awt.Color;

/**
 * Accepts edges whose line color, target arrow or line type matches the
 * option chosen as criteria.
 */
class LineStyleCriteria
extends Action2
{
   private final ToolHost owner;
   private final Graph2 graph;
   private final ActionConfirmer options;

   LineStyleCriteria (ToolHost layout, Graph2 graph, ActionConfirmer options)
   {
      this.owner = layout;
      this.graph = graph;
      this.options = options;
   }

   public boolean getBool (Object o)
   {
      BaseShape r = this.graph.getEdgeRealizer((LayoutEdge) o);
      // The criterion is read again for each branch and each edge. USE_AS_CRITERIA must hold a
      // value, since equals is called on it.
      if (this.options.getValue("USE_AS_CRITERIA").equals("LINE_COLOR"))
      {
         Color c = (Color) this.options.getValue("LINE_COLOR");
         Color rc = r.getLineColor();
         // A null option color never matches, even when the edge's color is null too.
         return c != null && c.equals(rc);
      }
      if (this.options.getValue("USE_AS_CRITERIA").equals("TARGET_ARROW"))
      {
         ArrowType v = (ArrowType) this.options.getValue("TARGET_ARROW");
         ArrowType rv = r.getTargetArrow();
         return v != null && v.equals(rv);
      }
      if (this.options.getValue("USE_AS_CRITERIA").equals("LINE_TYPE"))
      {
         RenderStyles v = (RenderStyles) this.options.getValue("LINE_TYPE");
         RenderStyles rv = r.getLineStyle();
         return v != null && v.equals(rv);
      }
      // Any other criterion value rejects every edge.
      return false;
   }
}
