/*
 * Callback for a change in an edge's selection, given two end nodes.
 */
package app.graph.grouping;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public interface EdgeSelectionListener
{
  public void onEdgeSelectionChanged(LayoutEdge e, boolean isSelected, LayoutNode leftEnd, LayoutNode rightEnd);
}
