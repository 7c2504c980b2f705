package app.layout.extras;

/**
 * Base of a layout stage: wraps a core layout that does the main work, and adds steps before or
 * after it in {@link #doLayout}.
 */
public abstract class AbstractLayout implements EdgeLabelLayouter2 {
  private Layout coreLayout;

  protected AbstractLayout() {
  }

  protected AbstractLayout(Layout coreLayout) {
    this.coreLayout = coreLayout;
  }

  public Layout getCoreLayout() {
    return coreLayout;
  }

  public void setCoreLayout(Layout coreLayout) {
    this.coreLayout = coreLayout;
  }

  /**
   * These two, and setNextLayout, read or replace the same single core layout field.
   */
  public Layout getCoreLayouter() {
    return coreLayout;
  }

  public void setCoreLayouter(Layout coreLayout) {
    this.coreLayout = coreLayout;
  }

  public void setNextLayout(Layout next) {
    this.coreLayout = next;
  }

  /**
   * Runs the core layout on the graph; without one, nothing happens.
   */
  protected void doLayoutCore(LayoutGraph2 graph) {
    if (coreLayout != null) {
      coreLayout.doLayout(graph);
    }
  }

  /**
   * True when there is no core layout or the core layout accepts the graph.
   */
  protected boolean canLayoutCore(LayoutGraph2 graph) {
    // A missing core sets no limit, so the stage alone decides.
    return coreLayout == null || coreLayout.canLayout(graph);
  }
}
