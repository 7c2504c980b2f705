package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Constraint;

public class Region {
  private double maxY;

  private double minY;

  private EdgeEntry entries;

  public EdgeEntry getEntries() {
    return entries;
  }

  public double getMinY() {
    return minY;
  }

  public double getMaxY() {
    return maxY;
  }

  public void addRect(double a0, double a1, double a2, double a3) {
  }

  public void addShape(Constraint a0) {
  }
}
