package app.layout.partition;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;

/**
 * The partition grid given to a graph under {@link #GRID_KEY}.
 */
public class PartitionGrid {
  public static final Object GRID_KEY = "app.layout.partition.PartitionGrid.GRID_KEY";

  /** The grid given to the graph, or null. */
  public static PartitionGrid getPartitionGrid(LayoutGraph2 graph) {
    // A missing provider and a stored value of another type both give null.
    ValueReader grids = graph.getDataProvider(GRID_KEY);
    Object grid = grids == null ? null : grids.get(graph);
    return grid instanceof PartitionGrid ? (PartitionGrid) grid : null;
  }
}
