package app.tree.layout;

/**
 * Debug flag of the tree layouters (non-zero stops their loops after one round) and the preferred
 * length a visitor measures with.
 */
public class GraphVisitor extends SpacedGroupLayout {
  /**
   * Zero, so the tree layouters' loops run all their rounds.
   */
  public static final int FLAG = 0;

  private double length;

  public double getLength() {
    return length;
  }

  public void setLength(double length) {
    this.length = length;
  }
}
