package app.chart.labels;

import app.chart.hierarchy.model.Layers;

/**
 * The rows of the row placer: the layers with their cost data, the row worked on last, and whether
 * the row indices must be refreshed.
 */
public class LayoutContext2 extends Layers {
  private final CostContext costs;
  public IndexerLookup indexers;
  public boolean needsRefresh;
  /**
   * A value of -1 means no row has been worked on yet.
   */
  private int currentLayer = -1;

  public LayoutContext2(CostContext costs) {
    this.costs = costs;
  }

  public CostContext getCosts() { return costs; }

  /** Notes the row worked on; the indices are then stale. */
  public void applyLayer(int index) {
    currentLayer = index;
    needsRefresh = true;
  }

  public int getCurrentLayer() { return currentLayer; }

  public void refresh() {
    // This only clears the flag; the indices themselves are not rebuilt here.
    needsRefresh = false;
  }
}
