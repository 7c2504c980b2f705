/*
 * Responds to an edge selection change on a diagram.view.Graph2. It refreshes the edge's view and
 * drops the edge's bends when the edge becomes selected between two different nodes. It also
 * resets to the origin the source or target point whose given end node differs from the edge's
 * current one.
 */
package app.graph.grouping;

import diagram.view.BaseShape;
import app.geom.hull.Point2;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

public class EdgeHighlighter implements EdgeSelectionListener
{
  public void onEdgeSelectionChanged(LayoutEdge e, boolean isSelected, LayoutNode leftEnd, LayoutNode rightEnd)
  {
    // Detached edges and graphs other than diagram.view.Graph2 are ignored.
    Graph2 g = e.getGraph();
    if (g == null || !(g instanceof diagram.view.Graph2))
      return;

    boolean isAlreadySelected = EditModel.getModel(g).isSelected(e);
    boolean leftEndChanged = leftEnd != e.source();
    boolean rightEndChanged = rightEnd != e.target();

    diagram.view.Graph2 g2 = (diagram.view.Graph2)g;
    BaseShape er = g2.getRealizer(e);

    XNodeList feedbackSet = new XNodeList(e);
    g2.refresh(feedbackSet.toView());

    if (!isAlreadySelected && isSelected)
    {
      // An edge whose two given ends are the same node keeps its bends.
      if (leftEnd != rightEnd)
        er.clearBends();
    }

    if (leftEndChanged)
      er.setSourcePoint(Point2.ORIGIN);
    if (rightEndChanged)
      er.setTargetPoint(Point2.ORIGIN);
  }
}
