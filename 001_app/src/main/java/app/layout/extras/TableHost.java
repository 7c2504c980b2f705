package app.layout.extras;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.util.HashSet;
import java.util.Set;

/**
 * A layout stage that runs its core layout on the graph and can sort the nodes into cells: the
 * cell of a node is read from the provider registered under {@link #DATA_KEY}.
 */
public class TableHost extends AbstractLayout {
  public static final Object DATA_KEY = "y.layout.TableHost.CELL_DPKEY";

  private byte mode;
  /**
   * Starts at 0, which means no grid until set.
   */
  private double gridSpacing;

  public TableHost() {
  }

  public TableHost(Layout core) {
    super(core);
  }

  public byte getMode() {
    return mode;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }

  /** The spacing of the grid the result is aligned to; 0 or less means none. */
  public double getGridSpacing() {
    return gridSpacing;
  }

  public void setGridSpacing(double gridSpacing) {
    this.gridSpacing = gridSpacing;
  }

  public boolean canLayout(LayoutGraph2 graph) {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraph2 graph) {
    doLayoutCore(graph);
  }

  /**
   * Runs the core layout and stores each node's cell (0 without a cell provider) in the given map.
   * @return the number of distinct cells
   */
  protected int runLayout(LayoutGraph2 graph, Mapping cells) {
    ValueReader source = graph.getDataProvider(DATA_KEY);
    Set distinct = new HashSet();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      LayoutNode n = nc.node();
      // Without a provider every node gets cell 0, so the count is 1 for a non-empty graph and 0
      // for an empty one.
      int cell = source == null ? 0 : source.getInt(n);
      cells.setInt(n, cell);
      distinct.add(Integer.valueOf(cell));
    }
    // Cells are read and stored before the core layout runs.
    doLayoutCore(graph);
    // Cells 0, 2, 2 and 5 give 3.
    return distinct.size();
  }

  /**
   * Moves the nodes of a layer and the bends of its edges by the offset that takes the layer's box
   * to the given corner.
   */
  protected void moveLayer(LayoutGraph2 graph, app.reflect.TNodeList nodes, app.reflect.XNodeList edges,
                           app.geom.hull.Point2 corner, app.geom.hull.Rect box) {
    // Corner (100,0) with the box at (40,10) gives offset (60,-10).
    double dx = corner.getX() - box.getX(), dy = corner.getY() - box.getY();
    for (NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
      graph.moveNode(nc.node(), dx, dy);
    }
    // The bends move by the same offset as the nodes, so the layer keeps its shape.
    for (java.util.Iterator it = edges.iterator(); it.hasNext(); ) {
      LabelContext bends = graph.getEdgeBends((app.reflect.LayoutEdge) it.next());
      for (int i = 0; i < bends.getCount(); i++) {
        app.geom.hull.Point2 p = bends.getPoint(i);
        bends.setPointAt(i, p.getX() + dx, p.getY() + dy);
      }
    }
  }
}
