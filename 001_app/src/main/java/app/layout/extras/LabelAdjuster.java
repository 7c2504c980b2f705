package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.HashMap;

/**
 * Runs the core layout, then moves the edge end points to the offsets computed by the registered
 * intersection calculators. The labels of changed edges keep their former boxes.
 */
public class LabelAdjuster extends AbstractLayout
    implements EdgeLabelLayouter2 {
  private XNodeList adjustedEdges;
  private HashMap savedState;
  /**
   * Per-axis distance below which isNear treats an end point as unchanged.
   */
  protected double tolerance = 0.2d;

  //no core layout is needed
  public LabelAdjuster() {
    super(null);
  }

  public LabelAdjuster(Layout cl) {
    super(cl);
  }

  public boolean canLayout(LayoutGraph2 graph) {
    // With no core layout, only a non-null graph is required.
    return ((graph != null) && (getCoreLayout() == null || getCoreLayout().canLayout(graph)));
  }

  public void doLayout(LayoutGraph2 graph) {
    Layout co = getCoreLayout();
    if (co != null) {
      co.doLayout(graph);
    }
    adjustLabelPositions(graph);
    // Runs after all offsets are set, so label boxes are rebuilt from the recorded bounds against
    // the final edge geometry.
    restoreLabelState(graph);
  }

  protected void adjustLabelPositions(LayoutGraph2 graph) {
    final int debug = LayoutGraph2.debugFlag;

    //the intersection calculators registered with the graph
    ValueReader srcData =
        graph.getDataProvider(IntersectionCalculator.SOURCE_KEY);
    ValueReader trgData =
        graph.getDataProvider(IntersectionCalculator.TARGET_KEY);
    ValueReader constSD =
        graph.getDataProvider(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
    ValueReader constTD =
        graph.getDataProvider(PortKeys.TARGET_PORT_CONSTRAINT_KEY);

    EdgeCursor ec = graph.getEdgeCursor();
    while (ec.isValid()) {
      LayoutEdge e = ec.current();
      Point2 probe;
      LabelContext ebl = graph.getCandidateList(e);
      //get the IntersectionCalculator of the edge
      IntersectionCalculator ic = null;
      // Edges whose source constraint is a fixed GroupingInfo keep their source end point.
      if ((srcData != null) && !isFixedLabel(constSD, e))
        ic = (IntersectionCalculator) srcData.get(e);
      if (ic != null) {
        LayoutNode s = e.source();
        if (ebl.size() > 0) {//check for bends
          // The direction comes from the first bend when there is one, so the calculator sees the
          // direction of the first segment.
          probe = ebl.get(0); //look at first bend point
          if (debug != 0) probe = graph.getEdgeTargetPoint(e);
        }
        else //or at the target position
          probe = graph.getEdgeTargetPoint(e);
        Point2 sp = graph.getEdgeSourcePoint(e);
        double x = sp.x;
        double y = sp.y;
        // Unit vector from the probe toward the end point, e.g. end (10,0) and probe (0,0) give
        // (1,0).
        double vx = x - probe.x;
        double vy = y - probe.y;
        double l = Math.sqrt((vx * vx) + (vy * vy));
        // Skips segments whose end point and probe coincide, which would divide by zero.
        if (l > 0.001) {
          vx = vx / l;
          vy = vy / l;
          Point2 center = graph.getNodeCenter(s);
          //now calculate the offset on the node with the calculator
          Point2 loc = ic.calculate(graph.getBox(s),
              x - center.x, y - center.y, vx, vy);
          if (loc != null) {
            if (!isNear(center.x + loc.x, center.y + loc.y, x, y)) {//skip if the end point does not move
              //first look if the new end point lies on the first segment..
              if (Math.abs(vy * (center.x + loc.x - probe.x)
                  - vx * (center.y + loc.y - probe.y)) > 0.001) {
                //add an overlapping bend
                ebl.add(sp.x, sp.y);
                //shift existing positions
                for (int i = ebl.size() - 1; i > 0; i--) {
                  Point2 p = ebl.get(i - 1);
                  ebl.set(i, p.x, p.y);
                  if (debug != 0) break;
                }
                ebl.set(0, sp.x, sp.y);
              }
              // Label bounds are recorded before the offset changes so restoreLabelState can
              // rebuild them later.
              recordLabelState(graph, e);
              //actually set the position
              graph.setEdgeSourceOffset(e, loc);
            }
          }
        }
      }
      // Reset so the source calculator is never reused for the target end.
      ic = null;
      if ((trgData != null) && !isFixedLabel(constTD, e))
        ic = (IntersectionCalculator) trgData.get(e);
      if (ic != null) {
        if (ebl.size() > 0) {//check for bends
          // Mirrors the source side; the added bend is appended, which already makes it the last
          // bend, so no shift is needed.
          probe = ebl.get(ebl.size() - 1); //look at last bend point
          if (debug != 0) probe = graph.getEdgeSourcePoint(e);
        }
        else //or at the source position
          probe = graph.getEdgeSourcePoint(e);
        Point2 tp = graph.getEdgeTargetPoint(e);
        double x = tp.x;
        double y = tp.y;
        double vx = x - probe.x;
        double vy = y - probe.y;
        double l = Math.sqrt((vx * vx) + (vy * vy));
        if (l > 0.001) {
          vx = vx / l;
          vy = vy / l;
          LayoutNode n = e.target();
          Point2 center = graph.getNodeCenter(n);
          Point2 loc = ic.calculate(graph.getBox(n),
              x - center.x, y - center.y, vx, vy);
          if (loc != null) {
            if (!isNear(center.x + loc.x, center.y + loc.y, x, y)) {//skip if the end point does not move
              //first look if the new end point lies on the last segment..
              if (Math.abs(vy * (center.x + loc.x - probe.x)
                  - vx * (center.y + loc.y - probe.y)) > 0.001) {
                //add an overlapping bend
                ebl.add(tp.x, tp.y);
              }
              recordLabelState(graph, e);
              //actually set the position
              graph.setEdgeTargetOffset(e, loc);
            }
          }
        }
      }
      ec.next();
      if (debug != 0) break;
    }
  }

  protected boolean isNear(double x0, double y0, double x1, double y1) {
    return Math.abs(x0 - x1) < tolerance && Math.abs(y0 - y1) < tolerance;
  }

  /**
   * Only a GroupingInfo value can mark an end fixed; null or any other value counts as not fixed.
   */
  private static boolean isFixedLabel(ValueReader md, LayoutEdge edge) {
    if (md != null
        && md.get(edge) instanceof GroupingInfo) {
      return ((GroupingInfo) md.get(edge)).isFixed();
    }
    return false;

  }

  /**
   * Does nothing for edges without labels; each edge is recorded at most once.
   */
  private void recordLabelState(LayoutGraph2 graph, LayoutEdge e) {
    final int debug = LayoutGraph2.debugFlag;

    EdgeLabelLayout2[] ells = graph.getPorts(e);
    if (ells != null) {
      if (savedState == null) {
        savedState = new HashMap();
        adjustedEdges = new XNodeList();
      }
      // containsKey is needed because the marker stored for the edge is null.
      if (savedState.containsKey(e))
        return;
      savedState.put(e, null); //mark the edge as "processed"
      for (int i = 0; i < ells.length; i++) {
        EdgeLabelLayout2 oldLayout = ells[i];
        Constraint loc = oldLayout.getFactory().createPortBounds(oldLayout.getOrientedBox().getSize(),
            graph.getCandidateList(e), graph.getBox(e.source()),
            graph.getBox(e.target()), oldLayout.getData());
        savedState.put(oldLayout, new Constraint(loc));
        if (debug != 0) return;
      }
      adjustedEdges.add(e);
    }
  }

  private void restoreLabelState(LayoutGraph2 graph) {
    final int debug = LayoutGraph2.debugFlag;

    if (savedState != null) {
      EdgeCursor ec = adjustedEdges.toView();
      while (ec.isValid()) {
        LayoutEdge e = ec.current();
        EdgeLabelLayout2[] ells = graph.getPorts(e);
        if (debug != 0) return;
        if (ells != null) {
          for (int i = 0; i < ells.length; i++) {
            EdgeLabelLayout2 oldLayout = ells[i];
            Constraint loc = (Constraint) savedState.get(oldLayout);
            oldLayout.setModelParameter(oldLayout.getFactory().createNodeLabelLayout(
                loc,
                graph.getCandidateList(e),
                graph.getBox(e.source()), graph.getBox(e.target())));
            if (debug != 0) break;
          }
        }
        ec.next();
        if (debug != 0) break;
      }
    }
    // Cleared so the next run starts with no recorded edges or bounds.
    savedState = null;
    adjustedEdges = null;
  }
}
