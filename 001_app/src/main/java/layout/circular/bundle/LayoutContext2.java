package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

import layout.organic.force.RestrictionContext;

public class LayoutContext2 {
  private double globalScale;

  private double ringDistance;

  private RestrictionContext root;

  public RestrictionContext getRoot() {
    return root;
  }

  public double getRingDistance() {
    return ringDistance;
  }

  public double getGlobalScale() {
    return globalScale;
  }
}
