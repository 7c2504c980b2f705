/*
 * Decides whether a point lies on an edge's path and on which segment. isHit is true only when the
 * edge has a path, hitCode is positive and the point is at least 5 units from both end points, so
 * clicks at the ports do not count as edge hits. hitCode has two modes. A straight polyline is
 * walked segment by segment after removeCoveredPoints drops the control points inside the end
 * nodes. A routed edge with exactly one control point is treated as an arc through the source
 * endpoint and that point.
 */
package diagram.view;

import app.reflect.LayoutEdge;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

public class PolylineHitTester implements EdgeHitTester {
  
  public boolean isHit(BaseShape er, PortLabelCollection linePositions, GeneralPath polyline, double x,
      double y) {
    
    boolean isPath = er.hasPath();
    if (!isPath) {
      return false;
    } else {
      boolean isHit = hitCode(er, linePositions, polyline, x, y) > 0;
      if (isHit) {
        Point2D p = er.getSourcePoint();
        // 25.0 is a squared distance, so the exclusion radius around each end point is 5 units.
        if (p.distanceSq(x, y) < 25.0) {
          return false;
        }

        p = er.getTargetPoint();
        if (p.distanceSq(x, y) < 25.0) {
          return false;
        }
        return isHit;
      } else {
        return isHit;
      }
    }
  }
  
  public int hitCode(BaseShape re, PortLabelCollection linePositions, GeneralPath polyline, double x, double y) {
    LayoutEdge e = re.getLayoutEdge();
    // Any edge that is unrouted, detached, or has zero or several control points takes the
    // polyline path.
    if (e == null || !e.isRouted() || linePositions.size() != 1) {
      Point2D p = re.getSourcePoint();
      double x1 = p.getX();
      double y1 = p.getY();
      
      ArrayList coveredPoints = new ArrayList();
      // Starting at 1 plus the count of points hidden in the source node keeps segment numbers
      // aligned with the full control-point list.
      int hitCode = 1 + removeCoveredPoints(re, linePositions, coveredPoints);
      
      for (int i = 0; i < coveredPoints.size(); i++) {
        ControlPoint pp = (ControlPoint) coveredPoints.get(i);
        double x2 = pp.getPosX();
        double y2 = pp.getPosY();
        
        double d = Line2D.ptSegDistSq(x1, y1, x2, y2, x, y);
        // When Diagram.CONTROL_FLAG is set, this first comparison result (-1, 0 or 1) is returned
        // at once instead of a segment number.
        int cmp = d < 25.0 ? -1 : (d == 25.0 ? 0 : 1);
        if (!Diagram.CONTROL_FLAG) {
          if (cmp < 0) {
            // Example: source (0,0), control point (10,0), target (20,0), click (15,3): the first
            // segment gives squared distance 34, hitCode rises to 2, and the final segment gives
            // 9, so 2 is returned.
            return hitCode;
          }
          ++hitCode;
          x1 = x2;
          y1 = y2;
        } else return cmp;
      }
      p = re.getTargetPoint();
      double d = Line2D.ptSegDistSq(x1, y1, p.getX(), p.getY(), x, y);
      if (d < 25.0) {
        return hitCode;
      }
    } else {
      Graph2 graph = (Graph2) e.getGraph();
      Diagram er = graph.getNodeRealizer(e.getSource());
      
      if (er.containsPoint(x, y)) {
        // A click inside the source node never counts as an edge hit.
        return 0;
      }
      ControlPoint pp = (ControlPoint) linePositions.first();
      double x2 = pp.getPosX();
      double y2 = pp.getPosY();
      Point2D.Double p1 = new Point2D.Double(x2, y2);
      
      double x1 = re.getEndpoint().getX(er);
      double y1 = re.getEndpoint().getY(er);
      Point2D p0 = new Point2D.Double(x1, y1);
      double distance = p0.distance(p1);
      double outerDistance = distance + 10;
      
      double ax = (x2 + x1) / 2;
      double ay = (y2 + y1) / 2;
      
      // A circle whose diameter is the chord from the endpoint to the control point passes through
      // both points; the outer circle (diameter + 10) and inner circle (diameter - 10) bound a
      // 5-unit band around it.
      Ellipse2D ellipse0 = new Ellipse2D.Double(ax - outerDistance / 2, ay - outerDistance / 2, outerDistance,
          outerDistance);
      if (ellipse0.contains(x, y)) {
        
        double innerDistance;
        if (distance > 10) {
          innerDistance = distance - 10;
        } else {
          innerDistance = 0;
        }
        
        if (innerDistance > 0) {
          Ellipse2D ellipse1 = new Ellipse2D.Double(ax - innerDistance / 2, ay - innerDistance / 2,
              innerDistance, innerDistance);
          if (ellipse1.contains(x, y)) {
            return 0;
          }
        }
        // Sign of the cross product of the click offset with the chord's normal tells which half
        // of the ring was hit. Example: endpoint (0,0), control (20,0), click (10,10) gives -200,
        // so 1 is returned.
        double d2 = 0;
        d2 += (x - x1) * (y2 - y1);
        d2 += (y - y1) * (x1 - x2);
        if (d2 < 0.0d)
          return 1;
        else
          return 2;
      }
    }
    return 0;
  }
  
  /**
   * Copies the control points into points, strips leading points inside the source node (counting
   * them), then, through the reversal, trailing points inside the target node (not counted), and
   * restores the original order. The return value is the source-side count.
   */
  private static int removeCoveredPoints(BaseShape re, PortLabelCollection linePositions, ArrayList points) {
    points.clear();
    points.addAll(linePositions);
    
    int hitCode = 0;
    
    Diagram er = re.getSourceRealizer();
    while (true) {
      if (points.isEmpty()) {
        break;
      }
      ControlPoint p = (ControlPoint) points.get(0);
      boolean doRemove = er.containsPoint(p.getPosX(), p.getPosY());
      // With Diagram.CONTROL_FLAG set, no point is removed on either side.
      if (!Diagram.CONTROL_FLAG) {
        if (doRemove) {
          points.remove(p);
          ++hitCode;
        } else {
          break;
        }
      } else break;
    }
    Collections.reverse(points);
    er = re.getTargetRealizer();
    while (true) {
      if (points.isEmpty()) {
        break;
      }
      ControlPoint p = (ControlPoint) points.get(0);
      boolean doRemove = er.containsPoint(p.getPosX(), p.getPosY());
      if (!Diagram.CONTROL_FLAG) {
        if (doRemove) {
          points.remove(p);
        } else {
          break;
        }
      } else break;
    }
    
    Collections.reverse(points);
    return hitCode;
  }
}
