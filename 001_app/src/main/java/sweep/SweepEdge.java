package sweep;

import app.reflect.LayoutNode;
import checked.Chord;
import checked.Point;

/**
 * A segment in the sweep: its chord, the point it starts from (its anchor) and the point it ends
 * at, the next segment of its chain, the node it was last seen at, its order, and the mirror it
 * stands for in the result.
 */
public class SweepEdge {
  public Chord from;
  public Point anchor;
  public Point to;
  public SweepEdge next;
  public LayoutNode lastNode;
  public Object mirror;
  private final Sweeper owner;
  /**
   * Fixed at construction.
   */
  private final int order;
  private boolean fixed;

  public SweepEdge(Sweeper owner, Point lo, Point hi, Chord chord, int order) {
    this.owner = owner;
    // lo becomes the anchor, hi the end point, and the chord is kept in from.
    this.anchor = lo;
    this.to = hi;
    this.from = chord;
    this.order = order;
    // The mirror starts as the edge itself, so an edge stands for itself until mirror is
    // reassigned.
    this.mirror = this;
  }

  public boolean isFixed() { return fixed; }

  public void setFixed(boolean fixed) { this.fixed = fixed; }

  public int getOrder() { return order; }
}
