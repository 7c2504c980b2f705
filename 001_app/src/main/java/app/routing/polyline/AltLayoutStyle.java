/*
 * Runs the base configuration first. It then stores one alignment config for the graph's root node
 * and for each node that visit walks from it.
 */
package app.routing.polyline;

import app.layout.align.AlignConfig;
import app.layout.align.AlignmentPolicy;
import app.layout.align.Rot90;
import app.reflect.LayoutNode;
import graph.layout.GraphUtil;

class AltLayoutStyle
   extends LayoutStyle
{
   @Override
   protected void configure ()
   {
      super.configure();
      
      // Both constructor arguments are Rot90.FAMILY. DefaultLayoutStyle differs only in using the
      // no-argument constructor.
      AlignConfig cx = new AlignConfig(Rot90.FAMILY, Rot90.FAMILY);
      cx.setPolicy(AlignmentPolicy.DEFAULT);
      cx.setLevels(1);
      LayoutNode root = GraphUtil.findRootNode(this.graph);
      visit(root, cx);
   }
}
