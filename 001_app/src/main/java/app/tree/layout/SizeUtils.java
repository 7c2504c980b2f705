package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import layout.organic.cage.OrganicLayouter;

/**
 * Sizes, spacings and vectors the tree layouts share. A node's extent is the larger of its width
 * and height; the spacings derived from a node set are their largest extent, plus the layouter's
 * spacing when asked.
 */
public final class SizeUtils {
  private SizeUtils() {
  }

  public static double nodeWidth(LayoutGraph2 graph, LayoutNode node) {
    return graph.getWidth(node);
  }

  public static double nodeExtent(LayoutGraph2 graph, LayoutNode node) {
    // Example: a node 30 wide and 50 high has extent 50.
    return Math.max(graph.getWidth(node), graph.getHeight(node));
  }

  /** The layouter's spacing. */
  public static double computeSpacing(OrganicLayouter config) {
    return config.getSpacing();
  }

  /** The size a styled builder uses: the layouter's spacing. */
  public static double configSize(OrganicLayouter config) {
    return config.getSpacing();
  }

  /** The smallest size of a group: the layouter's spacing. */
  public static double baseSize(OrganicLayouter config) {
    return config.getSpacing();
  }

  /** The largest extent of the nodes, plus the layouter's spacing when {@code withSpacing}. */
  public static double computeSize(OrganicLayouter config, LayoutGraph2 graph, TNodeList nodes, boolean withSpacing) {
    // Starting at 0, an empty node set gives 0, or just the spacing when withSpacing is set.
    double max = 0;
    for (NodeCursor c = nodes.toView(); c.hasNext(); c.next()) {
      max = Math.max(max, nodeExtent(graph, c.current()));
    }
    // Example: extents 20 and 40 with spacing 10 give 50, or 40 without spacing.
    return withSpacing ? max + config.getSpacing() : max;
  }

  public static double computeSpacing(OrganicLayouter config, LayoutGraph2 graph, TNodeList nodes, boolean withSpacing) {
    return computeSize(config, graph, nodes, withSpacing);
  }

  /** As above, over the nodes of all the given {@link EdgeBucket}s. */
  public static double computeSpacing(OrganicLayouter config, LayoutGraph2 graph, java.util.List buckets, boolean withSpacing) {
    // A node that sits in several buckets is added more than once; repeats do not change the
    // maximum.
    TNodeList all = new TNodeList();
    for (Object b : buckets) {
      for (NodeCursor c = ((EdgeBucket) b).getNodes(); c.hasNext(); c.next()) {
        all.add(c.current());
      }
    }
    return computeSize(config, graph, all, withSpacing);
  }

  public static double groupSize(OrganicLayouter config, LayoutGraph2 graph, TNodeList nodes, boolean withSpacing) {
    return computeSize(config, graph, nodes, withSpacing);
  }

  /** The room a node takes around its center: half its diagonal. */
  public static double computeSpacing(LayoutGraph2 graph, LayoutNode node) {
    // Example: a node 30 by 40 has a diagonal of 50 and gives 25.
    return Math.hypot(graph.getWidth(node), graph.getHeight(node)) / 2;
  }

  /** The mean of the node centers. */
  public static Point2 centerOf(NodeCursor nodes, LayoutGraph2 graph) {
    double x = 0;
    double y = 0;
    int n = 0;
    // Consumes the cursor: afterwards it stands past its end.
    for (; nodes.hasNext(); nodes.next()) {
      Point2 p = graph.getNodeCenter(nodes.current());
      x += p.x;
      y += p.y;
      n++;
    }
    // An empty cursor gives the origin instead of dividing by zero. Example: centers (0,0) and
    // (10,4) give (5,2).
    return n == 0 ? new Point2(0, 0) : new Point2(x / n, y / n);
  }

  /** The port style the child layout hands on. */
  public static ValueReader getStyle(ChildLayout layout) {
    return layout.getPortStyle();
  }

  public static VectorD toVector(Point2 p) {
    return new VectorD(p.x, p.y);
  }

  /** The vector from {@code from} to {@code to}. */
  public static VectorD between(Point2 from, Point2 to) {
    // Example: from (1,2) to (4,6) gives (3,4).
    return new VectorD(to.x - from.x, to.y - from.y);
  }

  public static VectorD difference(Point2 from, Point2 to) {
    return between(from, to);
  }

  /** The vector from {@code from} to {@code to}, as a point. */
  public static Point2 vectorBetween(Point2 from, Point2 to) {
    // Same numbers as between, returned as a Point2 rather than a VectorD.
    return new Point2(to.x - from.x, to.y - from.y);
  }

  /** The unit vector from {@code from} towards {@code to}. */
  public static VectorD direction(Point2 from, Point2 to) {
    return between(from, to).normalize();
  }
}
