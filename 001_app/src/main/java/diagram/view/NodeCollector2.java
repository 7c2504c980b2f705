/*
 * A node visitor that appends nodes to a list owned by the caller. The list's order is the
 * visiting order, and a node visited twice appears twice.
 */
package diagram.view;

import java.util.ArrayList;
import app.graph.grouping.NodeVisitor;
import app.reflect.LayoutNode;

// Appends each visited node to the render order.
class NodeCollector2 implements NodeVisitor
{
  private final ArrayList renderOrder;
  private final RenderContext context;
  
  NodeCollector2(RenderContext context, ArrayList renderOrder)
  {
    this.context = context;
    this.renderOrder = renderOrder;
  }
  public void visitNode(LayoutNode node)
  {
    renderOrder.add(node);
  }
}
