/*
 * A cursor over one node's edges, running from getYHead through nextEdge toward getYTail. Its
 * value at each step is the edge source's entry in the edit model's node map. The raw steps leave
 * the cursor invalid past either end, while advance and retreat wrap to the head or the tail. The
 * second block of methods only forwards to the first.
 */
package app.graph.grouping;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

final class NodeCursor2 implements NodeCursor 
{
  LayoutNode node; 
  LayoutEdge edge;
  private final EditModel editModel;
  NodeCursor2(EditModel editModel, LayoutNode node) 
  {
    this.editModel = editModel;
    this.node = node;
    edge = node.getYHead();
  }

  public Object currentValue()
  {
    // current and currentValue both need a valid position. On an invalid cursor the edge is null,
    // and they throw NullPointerException.
    return EditModel.getNodeMap(editModel).get(edge.source());
  }

  public void advance() 
  {
    edge = edge.nextEdge();
    if (edge == null) edge = node.getYHead();
  }
  public void retreat() 
  { 
    edge = edge.prevEdge();
    if (edge == null) edge = node.getYTail();    
  }
  public void advanceRaw() { edge = edge.nextEdge(); }
  public LayoutNode current() { return  (LayoutNode)EditModel.getNodeMap(editModel).get(edge.source()); }
  public boolean valid() { return edge != null; }
  public void retreatRaw() { edge = edge.prevEdge(); }
  public int degree() { return node.yDegree();  }
  public void toFirst() { edge = node.getYHead();  }
  public void toLast() { edge = node.getYTail(); }

  // NodeCursor's members, by the names above
  public void cyclicNext() { advance(); }
  public void cyclicPrev() { retreat(); }
  public boolean hasCurrent() { return valid(); }
  public void stepForward() { advanceRaw(); }
  public void stepBack() { retreatRaw(); }
  public void resetToStart() { toFirst(); }
  public void resetToEnd() { toLast(); }
  public int count() { return degree(); }
  public Object getValue() { return currentValue(); }
}
