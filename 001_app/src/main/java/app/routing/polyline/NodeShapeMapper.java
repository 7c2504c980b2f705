/*
 * Maps a node to AlignmentShape.SELECTED when it is selected in the graph and to
 * AlignmentShape.DEFAULT otherwise. The argument must be a LayoutNode.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.layout.align.AlignmentShape;
import app.reflect.LayoutNode;
import diagram.view.Graph2;

class NodeShapeMapper
   extends Action2
{
   private final NodeStyleLayout owner;

   private final Graph2 net;

   NodeShapeMapper (NodeStyleLayout layout, Graph2 net)
   {
      this.owner = layout;
      this.net = net;
   }

   public Object get (Object o)
   {
      return this.net.isNodeSelected((LayoutNode) o) ? AlignmentShape.SELECTED : AlignmentShape.DEFAULT;
   }
}
