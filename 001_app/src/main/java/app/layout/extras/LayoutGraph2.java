package app.layout.extras;

import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.geom.hull.PointCursor;
import app.geom.hull.PointPath;
import app.geom.hull.Rect;
import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.Navigable;
import app.reflect.NodeCursor;
import app.reflect.ValueMap;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A graph whose node bounds and edge bends are supplied by the abstract accessors
 * {@link #getNodeBounds} and {@link #getEdgeBends}. Based on these, it offers getters
 * and setters for the geometry of its nodes and edges.
 */
abstract public class LayoutGraph2 extends Graph2 implements LayoutDataProvider2, ValueMap {
  /**
   * Created on first use by getLayout and kept from then on; nothing in this class resets it.
   */
  private LayoutCore cachedLayout;

  /**
   * Creates an empty {@link LayoutGraph2}.
   */
  public LayoutGraph2() {
  }

  /**
   * Creates a {@link LayoutGraph2} from a given {@link LayoutGraph2} using all of its nodes.
   * @param source the graph to be copied.
   */
  public LayoutGraph2(LayoutGraph2 source) {
    this(source,source.nodes());
  }

  /**
   * Creates a {@link LayoutGraph2} from a given {@link LayoutGraph2} with a subset
   * of its data represented by a given {@link Navigable}.
   * @param source a graph with layout capabilities
   * @param selectedNodes the subset of the data of the source graph to be represented by the new {@link LayoutGraph2}
   */
  public LayoutGraph2(LayoutGraph2 source, Navigable selectedNodes) {
    super(source, selectedNodes);
  }
  /**
   * Creates the {@link NetworkConfig} used for this {@link LayoutGraph2}.
   */
  protected abstract NetworkConfig createStyle();

  /**
   * Getter of the cached LayoutCore. Invokes createLayout if necessary
   * @return the LayoutCore for this graph
   */
  LayoutCore getLayout() {
    // createLayout runs only once per graph unless it returns null, in which case the next call
    // tries again.
    if (cachedLayout == null) {
      cachedLayout = createLayout();
    }
    return cachedLayout;
  }

  /**
   * Creates the {@link LayoutCore} used for this {@link LayoutGraph2}.
   */
  protected abstract LayoutCore createLayout();

  /**
   * Getter of the current bounding box of a node in the graph
   * @param node the node to get the bounding box for
   * @return the bounding box of the node
   */
  public abstract LayoutBox getNodeBounds(LayoutNode node);

  /**
   * Getter of the current bending points of an edge in the graph
   * @param edge the edge to get the bending points from
   * @return the structure describing the bending points and endpoint offsets of this edge
   */
  public abstract LabelContext getEdgeBends(LayoutEdge edge);

  /**
   * Getter of the {@link NodeLabelLayout2}s of a node in the graph.
   * @param node the node to be examined
   * @return the NodeLabelLayouts of the node
   */
  public abstract NodeLabelLayout2[] getNodePorts(LayoutNode node);

  /**
   * Getter of the {@link EdgeLabelLayout2}s of an edge in the graph.
   * @param edge the edge to be examined
   * @return the EdgeLabelLayouts of the edge
   */
  public abstract EdgeLabelLayout2[] getEdgePorts(LayoutEdge edge);

  /**
   * Getter of the node owning a given {@link NodeLabelLayout2}
   * @param portLabelLayout the {@link NodeLabelLayout2} to get the owner for
   * @return the owning node
   */
  public abstract LayoutNode getNodeOfPort(NodeLabelLayout2 portLabelLayout);

  /**
   * Getter of the edge owning a given {@link EdgeLabelLayout2}
   * @param portLabelLayout the {@link EdgeLabelLayout2} to get the owner for
   * @return the owning edge
   */
  public abstract LayoutEdge getEdgeOfPort(EdgeLabelLayout2 portLabelLayout);

  /**
   * These four adapt untyped provider keys to the typed accessors; a key of the wrong type throws
   * ClassCastException.
   */
  public LayoutBox getBox(Object nodeId) {
    return getNodeBounds((LayoutNode) nodeId);
  }

  public LabelContext getCandidateList(Object edgeId) {
    return getEdgeBends((LayoutEdge) edgeId);
  }

  public NodeLabelLayout2[] getLabels(Object nodeId) {
    return getNodePorts((LayoutNode) nodeId);
  }

  public EdgeLabelLayout2[] getPorts(Object edgeId) {
    return getEdgePorts((LayoutEdge) edgeId);
  }

  /**
   * Getter of the horizontal center coordinate of a node in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the horizontal center of the node's bounding box
   */
  public double getNodeCenterX(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    // The center is the corner plus half the extent, e.g. x 10 and width 30 give 25.
    return box.getX() + box.getWidth() / 2;
  }

  /**
   * Getter of the vertical center coordinate of a node in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the vertical center of the node's bounding box
   */
  public double getNodeCenterY(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    return box.getY() + box.getHeight() / 2;
  }

  /**
   * Getter of the center of a node in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the center of the node's bounding box
   */
  public Point2 getNodeCenter(LayoutNode node) {
    return new Point2(getNodeCenterX(node), getNodeCenterY(node));
  }

  /**
   * Getter of the horizontal coordinate of a node's bounding box in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the horizontal coordinate of the node's bounding box
   */
  public double getNodeX(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    return box.getX();
  }

  /**
   * Getter of the vertical coordinate of a node's bounding box in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the vertical coordinate of the node's bounding box
   */
  public double getNodeY(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    return box.getY();
  }

  /**
   * Getter of the top left corner of a node's bounding box in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the top left corner of the node's bounding box
   */
  public Point2 getNodePosition(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    return new Point2(box.getX(), box.getY());
  }

  /**
   * Getter of a node's width in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the width of the node's bounding box
   */
  public double getNodeWidth(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    return box.getWidth();
  }

  /**
   * Getter of a node's height in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the height of the node's bounding box
   */
  public double getNodeHeight(LayoutNode node) {
    LayoutBox box = getNodeBounds(node);
    return box.getHeight();
  }

  /**
   * Getter of a node's size in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the size of the node's bounding box
   */
  public DoublePoint getNodeSize(LayoutNode node) {
    return new DoublePoint(getNodeWidth(node), getNodeHeight(node));
  }

  /**
   * Getter of a node's rectangular bounds in the graph
   * @param node the {@link LayoutNode} to be examined
   * @return the node's rectangular bounds
   */
  public Rect getNodeRect(LayoutNode node) {
    return new Rect(getNodePosition(node), getNodeSize(node));
  }

  /**
   * Setter of a node's center location in the graph
   * @param node   the {@link LayoutNode} to be modified
   * @param center the node's new center location
   */
  public void setNodeCenter(LayoutNode node, Point2 center) {
    setNodeCenter(node, center.getX(), center.getY());
  }

  /**
   * Setter of a node's center location in the graph
   * @param node the {@link LayoutNode} to be modified
   * @param x    the x coordinate of node's new center location
   * @param y    the y coordinate of node's new center location
   */
  public void setNodeCenter(LayoutNode node, double x, double y) {
    LayoutBox box = getNodeBounds(node);

    // The size is kept and only the corner moves, e.g. center x 50 with width 20 puts the left
    // edge at 40. Like the other setters, this works only by changing the box returned by
    // getNodeBounds, so that box has to be the node's stored bounds.
    box.setLocation(x - box.getWidth() / 2, y - box.getHeight() / 2);
  }

  /**
   * Setter of a node's size in the graph
   * @param node the {@link LayoutNode} to be modified
   * @param w    the new width of node's bounding box
   * @param h    the new height of node's bounding box
   */
  public void setNodeCorner(LayoutNode node, double w, double h) {
    // Only the size changes; the top left corner stays put, so the center moves by half the size
    // change.
    LayoutBox box = getNodeBounds(node);
    box.setSize(w, h);
  }

  /**
   * Setter of a node's size in the graph
   * @param node     the {@link LayoutNode} to be modified
   * @param newSize  the new size of node's bounding box
   */
  public void setNodeSize(LayoutNode node, DoublePoint newSize) {
    setNodeCorner(node, newSize.getWidth(), newSize.getHeight());
  }

  /**
   * Sets the top left corner of a node's bounding box in the graph
   * @param node the {@link LayoutNode} to be modified
   * @param x    the new x coordinate of node's top left corner
   * @param y    the new y coordinate of node's top left corner
   */
  public void setNodeLocation(LayoutNode node, double x, double y) {
    LayoutBox box = getNodeBounds(node);
    box.setLocation(x, y);
  }

  /**
   * Setter of a node's top left location in the graph
   * @param node the {@link LayoutNode} to be modified
   * @param newPos the new top left corner of the node
   */
  public void setNodeLocation(LayoutNode node, Point2 newPos) {
    setNodeLocation(node, newPos.getX(), newPos.getY());
  }

  /**
   * Shifts the bounding box of a node in the graph
   * @param node the {@link LayoutNode} to be modified
   * @param dx   the shift in x direction
   * @param dy   the shift in y direction
   */
  public void moveNode(LayoutNode node, double dx, double dy) {
    LayoutBox box = getNodeBounds(node);
    // A relative shift; the size stays the same, and edge endpoints stored as offsets from the
    // node center move with the node.
    box.setLocation(box.getX() + dx, box.getY() + dy);
  }

  /**
   * Getter of the bend points of an edge in the graph.
   * @param e the {@link LayoutEdge} to be examined
   * @return the list of bends for the edge e
   */
  public PointPath getEdgePoints(LayoutEdge e) {
    // Only the bends are returned, without the source and target points; an edge with no bends
    // gives an empty path.
    LabelContext bl = getEdgeBends(e);
    ArrayList points = new ArrayList(bl.getCount());
    for (int i = 0; i < bl.getCount(); i++) {
      points.add(bl.getPoint(i));
    }
    return new PointPath(points);
  }

  /**
   * Variant of <code>getEdgePoints</code> returning a {@link LayoutNodeList}
   */
  public LayoutNodeList getEdgePointList(LayoutEdge e) {
    LabelContext bl = getEdgeBends(e);
    LayoutNodeList points = new LayoutNodeList();
    for (int i = 0; i < bl.getCount(); i++) {
      points.add(bl.getPoint(i));
    }
    return points;
  }

  /**
   * Getter of the entire edge route for an edge. In contrast to <code>getEdgePoints</code>
   * the returned {@link PointPath} does include the source and target points of the edge.
   * @param e the source edge
   * @return the route of the edge
   */
  public PointPath getEdgeRoute(LayoutEdge e) {
    // The route always holds at least two points, source first and target last; with no bends it
    // is just [source, target].
    List routePoints = new ArrayList();
    routePoints.add(getEdgeSourcePoint(e));
    Navigable ec = getEdgePoints(e).points();
    for (; ec.ok(); ec.next()) {
      routePoints.add(ec.current());
    }
    routePoints.add(getEdgeTargetPoint(e));
    return new PointPath(routePoints);
  }

  /**
   * Variant of <code>getEdgeRoute</code> returning a {@link LayoutNodeList}
   */
  public LayoutNodeList getEdgeRouteList(LayoutEdge e) {
    LayoutNodeList routePoints = new LayoutNodeList();
    routePoints.add(getEdgeSourcePoint(e));
    Navigable ec = getEdgePoints(e).points();
    for (; ec.ok(); ec.next()) {
      routePoints.add(ec.current());
    }
    routePoints.add(getEdgeTargetPoint(e));
    return routePoints;
  }

  /**
   * Resets the "route" of an edge. In other terms : Setter of all points of an edge. The first point of the
   * route is used as the edge's source point, the last point of the route is used as the edge's target point
   * and all intermediate points are used as the edge's bending points.
   * @param e     the edge to be modified
   * @param route the new route of the edge
   */
  public void setEdgeRoute(LayoutEdge e, PointPath route) {
    LabelContext bl = getEdgeBends(e);
    // Old bends are cleared first, so the new ones replace them rather than being appended.
    bl.reset();
    PointCursor rc = route.points();
    // The endpoints are stored as offsets from the current node centers, so the nodes should be
    // placed before the route is set.
    Point2 sp = rc.point();
    setEdgeSourcePoint(e, sp);
    Point2 tp = route.getLastPoint();
    rc.next();
    // The loop stops at the first point that is the same object as the last point, not merely an
    // equal one, so an equal but distinct point in the middle stays a bend.
    for (; rc.current()!=tp; rc.next()) {
      Point2 np = rc.point();
      bl.moveBy(np.getX(),np.getY());
    }
    setEdgeTargetPoint(e, tp);
  }

  /**
   * Variant of <code>setEdgeRoute</code> taking a {@link LayoutNodeList}
   */
  public void setEdgeRoute(LayoutEdge e, LayoutNodeList route) {
    LabelContext bl = getEdgeBends(e);
    bl.reset();
    Navigable rc = route.cursor();
    Point2 sp = (Point2)rc.current();
    setEdgeSourcePoint(e, sp);
    Point2 tp = (Point2)route.last();
    rc.next();
    // As in the PointPath variant, the end is found by identity with route.last(), and every
    // element has to be a Point2.
    for (; rc.current()!=tp; rc.next()) {
      Point2 np = (Point2)rc.current();
      bl.moveBy(np.getX(),np.getY());
    }
    setEdgeTargetPoint(e, tp);
  }

  /**
   * Removes all current points used as bends for the edge and then
   * adds all points of a given {@link PointPath}.
   * <p>Not the same as <code>setEdgeRoute</code>, the given points do not include
   * the edge's source and target points.</p>
   * @param e     the edge to be modified
   * @param points the new bend point list
   */
  public void setEdgeBends(LayoutEdge e, PointPath points) {
    LabelContext bl = getEdgeBends(e);
    // Only the bends are replaced; the source and target offsets stay as they are, and the given
    // points are taken as absolute coordinates.
    bl.reset();
    PointCursor rc = points.points();
    for (; rc.ok(); rc.next()) {
      Point2 np = rc.point();
      bl.moveBy(np.getX(),np.getY());
    }
  }

  /**
   * Variant of <code>setEdgeBends</code> taking a {@link LayoutNodeList}
   */
  public void setEdgeBends(LayoutEdge e, LayoutNodeList bendList) {
    LabelContext bl = getEdgeBends(e);
    bl.reset();
    Link rc = bendList.firstLink();
    // Walks the list links directly; every element has to be a Point2, or a ClassCastException is
    // thrown.
    for (; rc != null; rc = rc.getNext()) {
      Point2 np = (Point2)rc.getData();
      bl.moveBy(np.getX(),np.getY());
    }
  }

  /**
   * Setter of an edge's source and target location in the graph
   * @param e   the edge to be modified
   * @param sp the edge's new source point
   * @param tp the edge's new target point
   */
  public void setEdgeEndpoints(LayoutEdge e, Point2 sp, Point2 tp) {
    setEdgeSourcePoint(e, sp);
    setEdgeTargetPoint(e, tp);
  }

  /**
   * Getter of the offset of an edge's source point from the center of its source node.
   * A null offset means that the source node's center is used as the source point.
   * @param e the edge to be examined
   * @return the offset of the source connection from the source node's center in the graph
   */
  public Point2 getEdgeSourceOffset(LayoutEdge e) {
    LabelContext bl = getEdgeBends(e);
    // The source offset is read through getBounds and written through setAnchor;
    // getEdgeSourcePoint and setEdgeSourcePoint use the same pair.
    return bl.getBounds();
  }

  /**
   * Getter of the offset of an edge's target point from the center of its target node.
   * A null offset means that the target node's center is used as the target point.
   * @param e the edge to be examined
   * @return the offset of the target connection point of the edge from the target node's center
   */
  public Point2 getEdgeTargetOffset(LayoutEdge e) {
    LabelContext bl = getEdgeBends(e);
    // The target offset is read through getOrigin and written through setTarget.
    return bl.getOrigin();
  }

  /**
   * Setter of the offset from the center of an edge's source node.
   * @param e      the edge to be modified
   * @param offset the offset of the source connection point of the edge from the source node's center
   */
  public void setEdgeSourceOffset(LayoutEdge e, Point2 offset) {
    LabelContext bl = getEdgeBends(e);
    bl.setAnchor(offset);
  }

  /**
   * Sets the offset from the center of an edge's target node.
   * @param e      the edge to be modified
   * @param offset the offset of the target connection point of the edge from the target node's center
   */
  public void setEdgeTargetOffset(LayoutEdge e, Point2 offset) {
    LabelContext bl = getEdgeBends(e);
    bl.setTarget(offset);
  }

  /**
   * Getter of the absolute source point of an edge in the graph
   * @param e the edge to be examined
   * @return the edge's source point
   */
  public Point2 getEdgeSourcePoint(LayoutEdge e) {
    Point2 offset = getEdgeBends(e).getBounds();
    // A null offset means the source node's center; otherwise the offset is added, e.g. center
    // (25, 40) with offset (5, -10) gives (30, 30).
    if (offset == null) {
      return getNodeCenter(e.source());
    }
    return new Point2(getNodeCenterX(e.source()) + offset.getX(), getNodeCenterY(e.source()) + offset.getY());
  }

  /**
   * Getter of the absolute target point of an edge in the graph
   * @param e the edge to be examined
   * @return the edge's target point
   */
  public Point2 getEdgeTargetPoint(LayoutEdge e) {
    Point2 offset = getEdgeBends(e).getOrigin();
    if (offset == null) {
      return getNodeCenter(e.target());
    }
    return new Point2(getNodeCenterX(e.target()) + offset.getX(), getNodeCenterY(e.target()) + offset.getY());
  }

  /**
   * Setter of the absolute source point of an edge in the graph
   * @param e      the edge to be modified
   * @param point the new source point of the edge
   */
  public void setEdgeSourcePoint(LayoutEdge e, Point2 point) {
    // The point is stored as an offset from the node center at the time of the call, e.g. point
    // (30, 30) with center (25, 40) stores (5, -10). This never stores null, so after the call the
    // center fallback no longer applies.
    Point2 offset = new Point2(
      point.getX() - getNodeCenterX(e.source()),
      point.getY() - getNodeCenterY(e.source())
    );
    LabelContext bl = getEdgeBends(e);
    bl.setAnchor(offset);
  }

  /**
   * Setter of the absolute target point of an edge in the graph
   * @param e      the edge to be modified
   * @param point the new target point of the edge
   */
  public void setEdgeTargetPoint(LayoutEdge e, Point2 point) {
    // Same rule as for the source: the offset is taken from the target node's current center and
    // is never null.
    Point2 offset = new Point2(
      point.getX() - getNodeCenterX(e.target()),
      point.getY() - getNodeCenterY(e.target())
    );
    LabelContext bl = getEdgeBends(e);
    bl.setTarget(offset);
  }

  /**
   * Creates a sequence of the edges of this graph.
   * @return a {@link XNodeList} of the edges
   */
  public XNodeList createEdgeSequence() {
    return new XNodeList(edges());
  }

  /**
   * Determines the bounding rectangle of the nodes and edge points of this graph
   * @return the bounding rectangle of this graph
   */
  public Rectangle getBounds() {
    // -Double.MAX_VALUE is needed as the start for the maxima, because Double.MIN_VALUE is the
    // smallest positive double, not the most negative one.
    double minx = Double.MAX_VALUE, miny = Double.MAX_VALUE,
      maxx = -Double.MAX_VALUE, maxy = -Double.MAX_VALUE;

    for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
      Point2 p = getNodePosition(nc.node());
      DoublePoint b = getNodeSize(nc.node());
      minx = Math.min(p.getX(), minx);
      miny = Math.min(p.getY(), miny);
      maxx = Math.max(p.getX() + b.getWidth(), maxx);
      maxy = Math.max(p.getY() + b.getHeight(), maxy);
    }
    // Only bend points are added here; edge source and target points are not, so endpoints whose
    // offsets put them outside their node boxes are not covered.
    for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
      Navigable ecp = getEdgePoints(ec.edge()).cursor();
      for (; ecp.ok(); ecp.next()) {
        Point2 p = (Point2)ecp.current();
        minx = Math.min(p.getX(), minx);
        miny = Math.min(p.getY(), miny);
        maxx = Math.max(p.getX(), maxx);
        maxy = Math.max(p.getY(), maxy);
      }
    }
    // With no nodes and no bends the extremes are never touched, and a rectangle of width and
    // height -1 is returned.
    if (minx == Double.MAX_VALUE && miny == Double.MAX_VALUE) {
      return new Rectangle(0, 0, -1, -1); // empty rectangle
    }
    // Rounding outward makes the int rectangle cover fractional coordinates, e.g. min 2.3 and max
    // 7.1 give x 2 and width 6.
    minx = Math.floor(minx);
    miny = Math.floor(miny);
    maxx = Math.ceil(maxx);
    maxy = Math.ceil(maxy);
    return new Rectangle((int)minx, (int)miny, (int)(maxx - minx), (int)(maxy - miny));
  }

  public static int debugFlag = 0;

  /** Set by debugging code only; the loops that read it stop early when it is not 0. */
  public static int flowGuard = 0;

  // Names the layout code uses for the geometry accessors above.
  public Point2 getCenter(LayoutNode node) { return getNodeCenter(node); }
  public Point2 getPoint(LayoutNode node) { return getNodeCenter(node); }
  public Point2 getPosition(LayoutNode node) { return getNodeCenter(node); }
  public double getCenterX(LayoutNode node) { return getNodeCenterX(node); }
  public double getCenterY(LayoutNode node) { return getNodeCenterY(node); }
  public double getX(LayoutNode node) { return getNodeX(node); }
  public double getY(LayoutNode node) { return getNodeY(node); }
  public double xCoordinate(LayoutNode node) { return getNodeX(node); }
  public double yCoordinate(LayoutNode node) { return getNodeY(node); }
  public double yOf(LayoutNode node) { return getNodeY(node); }
  public double getWidth(LayoutNode node) { return getNodeWidth(node); }
  public double getHeight(LayoutNode node) { return getNodeHeight(node); }
  public double heightOf(LayoutNode node) { return getNodeHeight(node); }
  public DoublePoint getSize(LayoutNode node) { return getNodeSize(node); }
  public Point2 getLocation(LayoutNode node) { return getNodePosition(node); }
  public Rect getRectangle(LayoutNode node) { return getNodeRect(node); }
  public Rect getBoundingBox(LayoutNode node) { return getNodeRect(node); }
  public Rectangle getBoundingBox() { return getBounds(); }
  public LayoutBox getNodeLayout(LayoutNode node) { return getNodeBounds(node); }
  public LayoutBox getLayoutBox(LayoutNode node) { return getNodeBounds(node); }
  public LayoutBox getNodeBox(LayoutNode node) { return getNodeBounds(node); }
  public LayoutBox boxOf(LayoutNode node) { return getNodeBounds(node); }
  public LayoutBox layoutOf(LayoutNode node) { return getNodeBounds(node); }
  public void setSize(LayoutNode node, double w, double h) { setNodeCorner(node, w, h); }
  /** Takes the size of the given rectangle. */
  public void setSize(LayoutNode node, Rect r) { setNodeCorner(node, r.getWidth(), r.getHeight()); }
  public void setLocation(LayoutNode node, double x, double y) { setNodeLocation(node, x, y); }
  public void setLocation(LayoutNode node, Point2 p) { setNodeLocation(node, p); }
  public void placeNode(LayoutNode node, double x, double y) { setNodeLocation(node, x, y); }
  public void setCenter(LayoutNode node, Point2 p) { setNodeCenter(node, p); }

  public LabelContext getEdgeLayout(LayoutEdge e) { return getEdgeBends(e); }
  public LabelContext getPathLayout(LayoutEdge e) { return getEdgeBends(e); }
  public Point2 getSourcePoint(LayoutEdge e) { return getEdgeSourcePoint(e); }
  public Point2 getTargetPoint(LayoutEdge e) { return getEdgeTargetPoint(e); }
  public Point2 getSourcePointAbsolute(LayoutEdge e) { return getEdgeSourcePoint(e); }
  public Point2 getTargetPointAbsolute(LayoutEdge e) { return getEdgeTargetPoint(e); }
  public Point2 getSourcePointAbs(LayoutEdge e) { return getEdgeSourcePoint(e); }
  public Point2 getTargetPointAbs(LayoutEdge e) { return getEdgeTargetPoint(e); }
  public Point2 getSourceLocation(LayoutEdge e) { return getEdgeSourcePoint(e); }
  public Point2 getTargetLocation(LayoutEdge e) { return getEdgeTargetPoint(e); }
  public void setSourcePointAbs(LayoutEdge e, Point2 p) { setEdgeSourcePoint(e, p); }
  public void setTargetPointAbs(LayoutEdge e, Point2 p) { setEdgeTargetPoint(e, p); }
  public Point2 getSourcePointRelative(LayoutEdge e) { return getEdgeSourceOffset(e); }
  public Point2 getTargetPointRelative(LayoutEdge e) { return getEdgeTargetOffset(e); }
  public void setSourcePointRelative(LayoutEdge e, Point2 p) { setEdgeSourceOffset(e, p); }
  public void setTargetPointRelative(LayoutEdge e, Point2 p) { setEdgeTargetOffset(e, p); }
  public LayoutNodeList getPath(LayoutEdge e) { return getEdgeRouteList(e); }
  public void setPath(LayoutEdge e, LayoutNodeList route) { setEdgeRoute(e, route); }
  public LayoutNodeList getPointList(LayoutEdge e) { return getEdgePointList(e); }
  public PointPath getPoints(LayoutEdge e) { return getEdgePoints(e); }
  public app.layout.EdgeBends bendsOf(LayoutEdge e) { return new app.layout.EdgeBends(getEdgeBends(e)); }
  public void removeBends(LayoutEdge e) { getEdgeBends(e).reset(); }
  public void clearBends(LayoutEdge e) { getEdgeBends(e).reset(); }
  /** Removes the bends and connects both ends to the node centers. */
  public void resetPath(LayoutEdge e) {
    getEdgeBends(e).reset();
    setEdgeSourceOffset(e, new Point2(0, 0));
    setEdgeTargetOffset(e, new Point2(0, 0));
  }
  public NodeLabelLayout2[] getNodeLabels(LayoutNode node) { return getNodePorts(node); }
  public EdgeLabelLayout2[] getEdgeLabels(LayoutEdge e) { return getEdgePorts(e); }

  // ValueMap: this graph seen as a set of node and edge objects with data providers.
  public java.util.Iterator iterator() { return java.util.Arrays.asList(getNodeArray()).iterator(); }
  public java.util.Iterator valueIterator() { return java.util.Arrays.asList(getEdgeArray()).iterator(); }
  /** The source of an edge object. */
  public Object getValue(Object edge) { return ((LayoutEdge) edge).source(); }
  /** The target of an edge object. */
  public Object setValue(Object edge) { return ((LayoutEdge) edge).target(); }
  public ValueReader accessor(Object key) { return getDataProvider(key); }
  public Object[] toArray() { return getDataProviderKeys(); }
  public List getNodeObjects() { return java.util.Arrays.asList(getNodeArray()); }
  public List getEdgeObjects() { return java.util.Arrays.asList(getEdgeArray()); }

  public void setSourcePointRel(LayoutEdge e, Point2 p) { setEdgeSourceOffset(e, p); }
  public void setTargetPointRel(LayoutEdge e, Point2 p) { setEdgeTargetOffset(e, p); }
  public Point2 getSourcePointRel(LayoutEdge e) { return getEdgeSourceOffset(e); }
  public Point2 getTargetPointRel(LayoutEdge e) { return getEdgeTargetOffset(e); }

  public ValueReader lookup(Object key) { return getDataProvider(key); }
  public void addReader(Object key, ValueReader provider) { addDataProvider(key, provider); }
  /** The bends of the edge, without its end points. */
  public PointPath getBends(LayoutEdge e) { return getEdgePoints(e); }
  public LabelContext getBendsOf(LayoutEdge e) { return getEdgeBends(e); }

  /** The radius of the circle around the node: half its diagonal. */
  public double getRadius(LayoutNode node) { return Math.hypot(getNodeWidth(node), getNodeHeight(node)) / 2; }

  public void setBends(LayoutEdge e, PointPath points) { setEdgeBends(e, points); }
  public ValueReader getNodeData(Object key) { return getDataProvider(key); }

  public NodeCursor getNodeSet() { return nodes(); }

  /** Gives the node the size, keeping its center. */
  public void resize(LayoutNode node, DoublePoint size) {
    double cx = getCenterX(node), cy = getCenterY(node);
    setNodeSize(node, size);
    setNodeCenter(node, cx, cy);
  }

  /** The node's layout box. */
  public LayoutBox getLayout(LayoutNode node) { return getNodeBounds(node); }

  public EdgeLabelLayout2[] getLabelLayouts(LayoutEdge e) { return getEdgePorts(e); }
  public EdgeLabelLayout2[] getEdgeLabelLayouts(LayoutEdge e) { return getEdgePorts(e); }
  public void setSourcePoint(LayoutEdge e, Point2 p) { setEdgeSourcePoint(e, p); }
  public void setTargetPoint(LayoutEdge e, Point2 p) { setEdgeTargetPoint(e, p); }
  public void setPath(LayoutEdge e, PointPath route) { setEdgeRoute(e, route); }
  public ValueReader getNodeValues(Object key) { return getDataProvider(key); }
  public DoublePoint sizeOf(LayoutNode node) { return getNodeSize(node); }

  /** Data provider key: edges whose path a layout stage must keep (read by {@link #hasFixedPath}). */
  public static final Object FIXED_PATH_KEY = "app.layout.extras.LayoutGraph2.FIXED_PATH_KEY";

  /** Whether the edge is marked under {@link #FIXED_PATH_KEY}. */
  public boolean hasFixedPath(LayoutEdge e) {
    ValueReader fixed = getDataProvider(FIXED_PATH_KEY);
    return fixed != null && fixed.getBool(e);
  }

  /** Moves each node that has a value in the offsets to that y position. */
  public void applyOffsets(ValueReader offsets) {
    for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
      LayoutNode n = nc.node();
      if (offsets.get(n) != null) {
        setNodeLocation(n, getNodeX(n), offsets.getDouble(n));
      }
    }
  }

  private double scaleFactor = 1;

  /** The factor by which guide lines reach past the fixed nodes, in multiples of the moved nodes' size (1 by default). */
  public double getScaleFactor() { return scaleFactor; }

  public void setScaleFactor(double f) { scaleFactor = f; }

  // The order phases of ComparableOrderLayout: items are taken out in their order and put back in
  // it, so the node list, the edge list and every node's edge chains follow that order.
  /** Takes the edge out of the graph until {@link #finishEdge}. */
  public void prepareEdge(LayoutEdge e) { removeEdge(e); }
  /** Takes the node (whose edges are out already) out of the graph until {@link #finishNode}. */
  public void prepareNode(LayoutNode n) { removeNode(n); }
  /** Puts the node back, last in the node list. */
  public void finishNode(LayoutNode n) { reInsertNode(n); }
  /** Puts the edge back, last in the edge list and in both ends' chains. */
  public void finishEdge(LayoutEdge e) { reInsertEdge(e); }
  /** Nothing left to do: {@link #finishEdge} put the edge last in both chains at once. */
  public void finishEdgeLast(LayoutEdge e) { }

  private app.reflect.Mapping portNodeMap;

  /** The map from a node to its cell in its layer (SpacingDecorator); created on first use. */
  public app.reflect.Mapping getPortNodeMap() {
    if (portNodeMap == null) portNodeMap = createNodeMap();
    return portNodeMap;
  }

  public void setPortNodeMap(app.reflect.Mapping map) { portNodeMap = map; }

  /** The node's box as a rectangle. */
  public Rect getBounds(LayoutNode node) { return getNodeRect(node); }

  public void setCenter(LayoutNode node, double x, double y) { setNodeCenter(node, x, y); }

  private double horizontalMargin;
  private double verticalMargin;

  /** The margins added around the graph's bounds (0 by default; LabelBoundsProvider). */
  public double getHorizontalMargin() { return horizontalMargin; }
  public double getVerticalMargin() { return verticalMargin; }
  public void setMargins(double horizontal, double vertical) {
    horizontalMargin = horizontal;
    verticalMargin = vertical;
  }
}
