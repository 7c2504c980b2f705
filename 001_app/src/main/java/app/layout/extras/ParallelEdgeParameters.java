package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class ParallelEdgeParameters {
  private boolean allEdges;

  private Object joinDistance;

  private Object joinsEnds;

  private Object lineDistance;

  private Object adaptiveLineDistance;

  private Object considerEdgeDirection;

  public static final Object SCOPE_SELECTION_KEY = "app.layout.extras.ParallelEdgeParameters.SCOPE_SELECTION_KEY";

  public static final Object MASTER_SELECTION_KEY = "app.layout.extras.ParallelEdgeParameters.MASTER_SELECTION_KEY";

  public Object isConsiderEdgeDirection() {
    return considerEdgeDirection;
  }

  public Object isAdaptiveLineDistance() {
    return adaptiveLineDistance;
  }

  public Object getLineDistance() {
    return lineDistance;
  }

  public Object isJoinsEnds() {
    return joinsEnds;
  }

  public Object getJoinDistance() {
    return joinDistance;
  }

  public void setAllEdges(boolean a0) {
    this.allEdges = a0;
  }
}
