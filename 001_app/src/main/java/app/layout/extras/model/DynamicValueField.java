package app.layout.extras.model;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Graph2;

import app.reflect.LayoutEdge;

public class DynamicValueField {
  public Graph2 buildGraph() {
    return null;
  }

  public void pair(LayoutEdge a0, LayoutEdge a1) {
  }

  public void record(LayoutEdge a0) {
  }
}
