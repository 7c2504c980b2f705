package app.layout.extras;

/**
 * Settings for laying out parallel edges: distances, joined ends and direction handling.
 */
public class ParallelEdgeParameters {
  /**
   * Each key is a distinct string object, used as a data provider key.
   */
  public static final Object SCOPE_SELECTION_KEY = "app.layout.extras.ParallelEdgeParameters.SCOPE_SELECTION_KEY";
  public static final Object MASTER_SELECTION_KEY = "app.layout.extras.ParallelEdgeParameters.MASTER_SELECTION_KEY";
  /**
   * Every setting starts false or 0 until it is set; none of the setters checks its value.
   */
  private boolean allEdges;
  private boolean considerEdgeDirection;
  private boolean adaptiveLineDistance;
  private double lineDistance;
  private boolean joinsEnds;
  private double joinDistance;

  public boolean isAllEdges() { return allEdges; }
  public void setAllEdges(boolean b) { allEdges = b; }
  public boolean isConsiderEdgeDirection() { return considerEdgeDirection; }
  public void setConsiderEdgeDirection(boolean b) { considerEdgeDirection = b; }
  public boolean isAdaptiveLineDistance() { return adaptiveLineDistance; }
  public void setAdaptiveLineDistance(boolean b) { adaptiveLineDistance = b; }
  public double getLineDistance() { return lineDistance; }
  public void setLineDistance(double d) { lineDistance = d; }
  public boolean isJoinsEnds() { return joinsEnds; }
  public void setJoinsEnds(boolean b) { joinsEnds = b; }
  public double getJoinDistance() { return joinDistance; }
  public void setJoinDistance(double d) { joinDistance = d; }
}
