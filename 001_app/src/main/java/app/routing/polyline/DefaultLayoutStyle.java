/*
 * Runs the base configuration first. It then stores one default-constructed alignment config, with
 * policy DEFAULT and one level, for the root node and each node that visit walks from it.
 */
package app.routing.polyline;

import app.layout.align.AlignConfig;
import app.layout.align.AlignmentPolicy;
import app.reflect.LayoutNode;
import graph.layout.GraphUtil;

class DefaultLayoutStyle
   extends LayoutStyle
{
   @Override
   protected void configure ()
   {
      super.configure();
      
      AlignConfig cx = new AlignConfig();
      cx.setPolicy(AlignmentPolicy.DEFAULT);
      cx.setLevels(1);
      LayoutNode root = GraphUtil.findRootNode(this.graph);
      visit(root, cx);
   }
}
