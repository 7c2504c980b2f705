package chart.label.placement;

import app.reflect.LayoutNodeList;

/**
 * A label to be placed: its candidate positions and whether it must keep its current position.
 * Subclasses make the candidates for node labels (type 0) and edge labels (type 1).
 */
abstract class RouteItem {
  /** The candidates made by {@link #resolve}, as LabelLayoutBase objects. */
  protected LayoutNodeList candidates = new LayoutNodeList();
  /**
   * Set by subclasses: 0 for node labels, 1 for edge labels.
   */
  protected int type;
  /**
   * Fixed at construction; fixed starts as false.
   */
  private final int index;
  private boolean fixed;

  RouteItem(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  /**
   * Returns the live list, not a copy; callers that change it change this label's candidates.
   */
  public LayoutNodeList getCandidates() {
    return candidates;
  }

  /** A fixed label gets only its current position as candidate. */
  protected boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }

  /** Makes the candidates of this label in the given graph. */
  public abstract void resolve(app.layout.extras.LayoutGraph2 graph);

  /** Applies the chosen candidate to the label. */
  public abstract void refresh();
}
