package app.graph.grouping;

import C.f.EdgeRealizer;
import C.geom.Point2;
import C.reflect.Graph2;
import C.reflect.LayoutEdge;
import C.reflect.LayoutNode;
import C.reflect.XNodeList;

public class EdgeHighlighter implements EdgeSelectionListener
{
  public void onEdgeSelectionChanged(LayoutEdge e, boolean isSelected, LayoutNode leftEnd, LayoutNode rightEnd)
  {
    // Detached edges and graphs other than C.f.Graph2 are ignored.
    Graph2 g = e.getGraph();
    if (g == null || !(g instanceof C.f.Graph2))
      return;

    boolean isAlreadySelected = EditModel.getModel(g).isSelected(e);
    boolean leftEndChanged = leftEnd != e.source();
    boolean rightEndChanged = rightEnd != e.target();

    C.f.Graph2 g2 = (C.f.Graph2)g;
    EdgeRealizer er = g2.getRealizer(e);

    XNodeList feedbackSet = new XNodeList(e);
    g2.refresh(feedbackSet.toView());

    // Bends are cleared only when an edge becomes newly selected and its ends differ, so
    // self-loops keep their bends.
    if (!isAlreadySelected && isSelected)
    {
      if (leftEnd != rightEnd)
        er.clearBends();
    }

    // An end that differs from the current source or target has its port reset to the origin.
    if (leftEndChanged)
      er.setSourcePoint(Point2.ORIGIN);
    if (rightEndChanged)
      er.setTargetPoint(Point2.ORIGIN);
  }
}
