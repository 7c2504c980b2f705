package app.layout.extras;

/**
 * A layout stage: a layout that hands the graph on to a next layout, which
 * {@link LayoutChain} sets before it runs the stage.
 */
public interface EdgeLabelLayouter2 extends Layout {
  /**
   * Replaces any earlier next layout; BaseLayouter sets it again before every run.
   */
  void setNextLayout(Layout next);
}
