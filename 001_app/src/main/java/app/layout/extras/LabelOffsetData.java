package app.layout.extras;

import app.geom.hull.Constraint;

/**
 * A label's placement data kept while a layout runs: its box (relative to its owner), the side it
 * belongs to, the offset it is moved by, and its placement options.
 */
public class LabelOffsetData {
  private final Constraint bounds;
  private final Object portSide;
  private double offsetX;
  private double offsetY;
  private Constraint value;
  /**
   * Starts with code 0, the default: any place along the edge and any side.
   */
  private LayoutOptions options = LayoutOptions.fromCode((byte) 0);

  /**
   * portSide may be null; the one-argument constructor passes null.
   */
  public LabelOffsetData(Constraint bounds, Object portSide) {
    this.bounds = bounds;
    this.portSide = portSide;
  }

  public LabelOffsetData(Constraint bounds) {
    this(bounds, null);
  }

  /** The stored box. */
  public Constraint getOffset() { return bounds; }

  /**
   * Returns the same box as getOffset; the box is stored as given and not copied.
   */
  public Constraint getConstraint() { return bounds; }

  public Object getPortSide() { return portSide; }

  public double getWidth() { return bounds.getWidth(); }

  public double getOffsetX() { return offsetX; }

  public double getOffsetY() { return offsetY; }

  /**
   * Both offsets start at 0 and change only here.
   */
  public void setOffset(double x, double y) {
    offsetX = x;
    offsetY = y;
  }

  public Constraint getValue() { return value; }

  public void setValue(Constraint c) { value = c; }

  public LayoutOptions getOptions() { return options; }

  public void setOptions(LayoutOptions o) { options = o; }

  // the label's box as the edge label placement reads it: its anchor and its size
  public double getX() { return bounds.getAnchorX(); }
  public double getY() { return bounds.getAnchorY(); }
  public double getDirectionX() { return bounds.getWidth(); }
  public double getDirectionY() { return bounds.getHeight(); }

  /**
   * Starts false, so a label is placed unless setFixed(true) is called.
   */
  private boolean fixed;
  /** Whether the label keeps its place (the labeler leaves it out). */
  public boolean isFixed() { return fixed; }
  public void setFixed(boolean f) { fixed = f; }
}
