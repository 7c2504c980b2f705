package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class BoundsGraph {
  private Object positions;

  private Object clusters;

  public Object getClusters() {
    return clusters;
  }

  public Object getPositions() {
    return positions;
  }
}
