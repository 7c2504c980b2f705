/*
 * Maps a node to NodeKind.SELECTED when it is selected in the graph and to NodeKind.UNSELECTED
 * otherwise. The argument must be a LayoutNode.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.layout.align.NodeKind;
import app.reflect.LayoutNode;
import diagram.view.Graph2;

class NodeKindMapper
   extends Action2
{
   private final NodeStyleLayout owner;
   
   private final Graph2 net;

   NodeKindMapper (NodeStyleLayout layout, Graph2 net)
   {
      this.owner = layout;
      this.net = net;
   }

   public Object get (Object nodeImpl)
   {
      return this.net.isNodeSelected((LayoutNode) nodeImpl) ? NodeKind.SELECTED : NodeKind.UNSELECTED;
   }
}
