package app.layout.extras;

import app.reflect.ValueMap;

/**
 * Runs the core layout on a separate layout data holder rather than on the given graph itself.
 */
public class LayoutDelegate extends AbstractLayout {
  /**
   * Creates an instance without a core layout.
   */
  public LayoutDelegate() {
  }

  /**
   * Constructs an instance with given core layout.
   */
  public LayoutDelegate(Layout core) {
    this.setCoreLayout(core);
  }

  /**
   * Runs the core layout on a new layout data holder for the graph and returns the result.
   */
  public LayoutDataProvider2 computeLayout(LayoutGraph2 ego2) {
    // The graph serves as both the starting data and the previous layout.
    return computeWith(ego2, ego2);
  }

  /**
   * Runs the core layout on a new layout data holder for the given data and returns the result.
   */
  public LayoutDataProvider2 computeWith(ValueMap startingInfo, LayoutDataProvider2 prevLayout) {
    LayoutDataHolder ld = new LayoutDataHolder(startingInfo, prevLayout);
    this.doLayoutCore(ld);
    // Unlike layoutWith, the result is returned and not applied.
    return ld.createFactory();
  }

  public void doLayout(LayoutGraph2 ego2) {
    layoutWith(ego2, ego2);
  }

  /**
   * Runs the core layout, if there is one, on a new layout data holder and applies the result.
   */
  public void layoutWith(ValueMap startingInfo, LayoutDataProvider2 prevLayout) {
    // Without a core layout nothing is created or applied, whereas computeWith always calls
    // doLayoutCore.
    if (this.getCoreLayout() != null) {
      LayoutDataHolder ld = new LayoutDataHolder(startingInfo, prevLayout);
      this.doLayoutCore(ld);
      ld.applyLayout();
    }
  }

  public boolean canLayout(LayoutGraph2 ego2) {
    if (this.getCoreLayout() != null) {
      return this.getCoreLayout().canLayout(ego2);
    }
    // With no core layout nothing runs, so any graph is accepted.
    return true;
  }
}
