/*
 * A node visitor that appends each node it is given to the caller's TNodeList, in the order
 * visited.
 */
package app.graph.grouping;

import app.reflect.LayoutNode;
import app.reflect.TNodeList;

class NodeCollector implements NodeVisitor
{
  private final TNodeList nodesToBeRemoved;
  private final EditModel editModel;

  NodeCollector(EditModel editModel, TNodeList nodesToBeRemoved)
  {
    this.editModel = editModel;
    this.nodesToBeRemoved = nodesToBeRemoved;
  }

  public void visitNode(LayoutNode n)
  {
    nodesToBeRemoved.add(n);
  }
}
