package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.TNodeList;

import app.layout.extras.PortCandidateSet;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

public class PortAssignment {
  private ValueReader graph;

  public ValueReader getGraph() {
    return graph;
  }

  public TNodeList nodes() {
    return null;
  }

  public int getEdges(LayoutNode a0) {
    return 0;
  }

  public void setCandidates(LayoutNode a0, PortCandidateSet a1) {
  }
}
