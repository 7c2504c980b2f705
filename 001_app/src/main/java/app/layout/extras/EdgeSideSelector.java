package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * This class computes port sides for Edges.
 * Each edge endpoint is assigned to the side of its node's box that the first
 * (or last) segment of the edge route crosses.
 * <p> The box used for this test is the node's bounding box enlarged by 2 units in each direction,
 * so that endpoints lying slightly inside or outside the node's border are still detected.
 * </p>
 * @see #assignPortSidesTo
 * @see #computePortSide
 */
public class EdgeSideSelector {
  /**
   * Computes the port side of an {@link LayoutEdge LayoutEdges} endpoint
   * using the current route of the edge in the given {@link LayoutGraph2}
   * @param lg       the graph to be worked on
   * @param edge     the edge whose port side is needed
   * @param atSource if true the method computes the port of the source endpoint, else the port of the target endpoint
   * @param isFlowChartMode flag passed on when creating the resulting {@link GroupingInfo}
   * @return a {@link GroupingInfo} depending on the edge's route
   */
  public GroupingInfo computePortSide(LayoutGraph2 lg, LayoutEdge edge, boolean atSource, boolean isFlowChartMode) {
    // The box grows by 2 on every side: the corner moves by -2 and the size by 4, e.g. x 10 with
    // width 30 spans 8 to 42.
    LayoutNode atNode = atSource ? edge.source() : edge.target();
    double x1 = lg.getNodeX(atNode) - 2;
    double y1 = lg.getNodeY(atNode) - 2;
    double x2 = x1 + lg.getNodeWidth(atNode) + 4;
    double y2 = y1 + lg.getNodeHeight(atNode) + 4;
    // The route includes both endpoints, so segment 0 and segment pointCount - 2 always exist;
    // without bends they are the same segment.
    PointPath routePoints = lg.getEdgeRoute(edge);
    LineSegment lineSeg;
    if (atSource) {
      lineSeg = routePoints.getLineSegment(0);
    } else {
      lineSeg = routePoints.getLineSegment(routePoints.pointCount() - 2);
    }
    // The sides are tested left, top, bottom, right, and the first hit wins. A segment through the
    // top left or bottom left corner gets left, one through the top right corner gets top, and one
    // through the bottom right corner gets bottom.
    Point2 p1 = lineSeg.getStart();
    Point2 p2 = lineSeg.getEnd();
    // left side
    if (MathUtil.segmentsIntersect(x1, y1, x1, y2, p1.x, p1.y, p2.x, p2.y)) {
      return GroupingInfo.create((byte) 8, isFlowChartMode);
    // top side
    } else if (MathUtil.segmentsIntersect(x1, y1, x2, y1, p1.x, p1.y, p2.x, p2.y)) {
      return GroupingInfo.create((byte) 1, isFlowChartMode);
    // bottom side
    } else if (MathUtil.segmentsIntersect(x2, y2, x1, y2, p1.x, p1.y, p2.x, p2.y)) {
      return GroupingInfo.create((byte) 2, isFlowChartMode);
    // right side
    } else if (MathUtil.segmentsIntersect(x2, y2, x2, y1, p1.x, p1.y, p2.x, p2.y)) {
      return GroupingInfo.create((byte) 4, isFlowChartMode);
    } else {
      // No side is crossed when both segment ends are inside the enlarged box or the segment
      // misses it, and this gives 0.
      return GroupingInfo.create((byte) 0, isFlowChartMode);
    }
  }

  /**
   * Computes the port side at both, source and target point of all edges of a given
   * layout graph based on their final routing and populates the given {@link EdgeSettingsMap}s.
   * <br/><br/>
   * <b>Note</b>: This convenience method calls {@link #assignPortSidesTo} to populate {@link EdgeSettingsMap}.
   * @param lg             provides the edge route geometry to derive port side information from
   * @param sourceSideMap maps the computed source port side information onto the {@link LayoutEdge LayoutEdges}
   * @param targetSideMap maps the computed target port side information onto the {@link LayoutEdge LayoutEdges}
   * @see #assignPortSidesTo
   */
  public void assignPortSides(LayoutGraph2 lg, EdgeSettingsMap sourceSideMap, EdgeSettingsMap targetSideMap) {
    // Covers every edge of the graph, with both flags false.
    assignPortSidesTo(lg, lg.edges(), sourceSideMap, false, targetSideMap, false);
  }

  /**
   * <p>Computes the port side at both endpoints of the given {@link LayoutEdge}s
   * and saves them in the given {@link EdgeSettingsMap}s.
   * The port side is determined by the side of the node's box that the first (or last)
   * edge segment crosses.
   * </p>
   *
   * @param lg                provides the edge route geometry to derive the port side information from
   * @param edges             the {@link LayoutEdge}s for which to compute endpoints' port side information.
   * @param sourceSideMap     used to save the computed port side information for the examined {@link LayoutEdge}s source points.
   * @param assignSideToSource flag passed on when creating the source port side information
   * @param targetSideMap     used to save the computed port side information for the examined {@link LayoutEdge}s target points.
   * @param assignSideToTarget flag passed on when creating the target port side information
   * @see #computePortSide
   */
  public void assignPortSidesTo(LayoutGraph2 lg, EdgeCursor edges, EdgeSettingsMap sourceSideMap, boolean assignSideToSource,
                                EdgeSettingsMap targetSideMap, boolean assignSideToTarget
  ) {
    // The given cursor is used up, so it is at its end afterwards. Map entries of edges not
    // visited keep their previous values.
    for (; edges.ok(); edges.next()) {
      LayoutEdge edge = edges.edge();
      // Each call rebuilds the edge route, so the route is computed twice per edge.
      sourceSideMap.set(edge, computePortSide(lg, edge, true, assignSideToSource));
      targetSideMap.set(edge, computePortSide(lg, edge, false, assignSideToTarget));
    }
  }

} // end of class EdgeSideSelector
