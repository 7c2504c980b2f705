package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.editor.ActionConfirmer;

public class PartitionCellDelegee {
  private Object x2;

  private Object x1;

  private Object y2;

  private Object y1;

  public Object getY1() {
    return y1;
  }

  public Object getY2() {
    return y2;
  }

  public Object getX1() {
    return x1;
  }

  public Object getX2() {
    return x2;
  }

  public ActionConfirmer getSettings() {
    return null;
  }

  public PartitionCellDelegee getSourceCell(int a0) {
    return null;
  }

  public PartitionCellDelegee getTargetCell(int a0) {
    return null;
  }
}
