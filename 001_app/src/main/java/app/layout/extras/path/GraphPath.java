package app.layout.extras.path;
// h26b draft: members from their callers; bodies still to write.

import app.orthogonal.engine.RowItem;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class GraphPath {
  public void mapEdge(LayoutEdge a0, LayoutEdge a1) {
  }

  public void addFixedEdge(LayoutEdge a0) {
  }

  public void addFixedNode(LayoutNode a0) {
  }

  public void initialize() {
  }

  public void addProvider(RowItem a0) {
  }

  public void addProvider(ValueProvider a0) {
  }

  public Object getStartCandidate(LayoutEdge a0) {
    return null;
  }

  public void removeProvider(ValueProvider a0) {
  }

  public void removeProvider(RowItem a0) {
  }

  public void dispose() {
  }

  public void reset() {
  }

  public void setStart(Object a0) {
  }
}
