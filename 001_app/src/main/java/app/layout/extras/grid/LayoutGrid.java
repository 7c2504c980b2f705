package app.layout.extras.grid;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid a graph's nodes are laid out in (given to the graph under {@link #GRID_KEY}): its rows
 * and columns.
 */
public class LayoutGrid {
  public static final Object GRID_KEY = "app.layout.extras.grid.LayoutGrid.GRID_KEY";

  /**
   * Both lists are handed out live, so callers edit rows and columns in place.
   */
  private final List<EdgeItem> edgeItems = new ArrayList<>();
  private final List<NodeItem> nodeItems = new ArrayList<>();

  /** The grid given to the graph, or null. */
  public static LayoutGrid getGrid(LayoutGraph2 graph) {
    // A missing provider and a stored value that is not a grid both give null rather than an
    // exception.
    ValueReader grids = graph.getDataProvider(GRID_KEY);
    Object grid = grids == null ? null : grids.get(graph);
    return grid instanceof LayoutGrid ? (LayoutGrid) grid : null;
  }

  public List<EdgeItem> edgeItems() { return edgeItems; }

  public List<NodeItem> nodeItems() { return nodeItems; }
}
