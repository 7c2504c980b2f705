package app.chart.labels2;

import graph.routing.GridInfo;

/**
 * Settings of the tick generator: the grid (when enabled) and the smallest distance between ticks.
 * Sides are numbered by the bits of {@link #sideMasks()} (top, right, bottom, left).
 */
public class ChartOptions {
  private static final int[] SIDE_MASKS = {1, 2, 4, 8};

  private final GridInfo grid;
  private final boolean gridEnabled;
  private final double minDistance;

  public ChartOptions(GridInfo grid, boolean gridEnabled, double minDistance) {
    this.grid = grid;
    this.gridEnabled = gridEnabled;
    this.minDistance = minDistance;
  }

  /**
   * The masks are cloned per call, so callers cannot change the shared array.
   */
  public static int[] sideMasks() { return SIDE_MASKS.clone(); }

  public static GridInfo gridOf(ChartOptions o) { return o.grid; }

  public boolean isGridEnabled() { return gridEnabled; }
  /**
   * Without a grid the spacing reads 0, whether or not the grid is enabled.
   */
  public double getGridSpacing() { return grid == null ? 0 : grid.getSpacing(); }
  public double getMinDistance() { return minDistance; }
}
