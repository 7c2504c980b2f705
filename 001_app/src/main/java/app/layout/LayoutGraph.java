package app.layout;
// h26b draft: members from their callers; bodies still to write.

import java.util.Collection;

import app.geometry.LayoutPoint;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

public class LayoutGraph {
  private LayoutEdge weight;

  public boolean isWeighted(LayoutEdge a0) {
    return false;
  }

  public void setWeight(LayoutEdge a0) {
    this.weight = a0;
  }

  public void link(LayoutEdge a0, LayoutNodeList a1) {
  }

  public LayoutPoint firstNodeOf(Object a0) {
    return null;
  }

  public Collection nodesOf(LayoutEdge a0) {
    return null;
  }

  public Object lastNodeOf(Object a0) {
    return null;
  }
}
