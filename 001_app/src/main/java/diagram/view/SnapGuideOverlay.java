/*
 * Animation that draws snap guides in the builder's color for each node of the winning node group
 * and for the context node. It reads the graph from the builder's canvas each time. paint and
 * getBounds visit the same nodes, so the repaint area matches what is drawn unless the flag below
 * cuts painting short.
 */
package diagram.view;

import app.geom.hull.MathUtil;
import app.reflect.LayoutNode;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

class SnapGuideOverlay implements Animation {
  
  private final NodeGroup winningEntry;
  private final boolean horizontalSnap;
  private final LayoutNode contextNode;
  private final SnapGuideBuilder builder;
  
  SnapGuideOverlay(SnapGuideBuilder builder,
      NodeGroup winningEntry, boolean horizontalSnap, LayoutNode contextNode) {
    this.builder = builder;
    this.winningEntry = winningEntry;
    this.horizontalSnap = horizontalSnap;
    this.contextNode = contextNode;
  }

  public void paint(Graphics2D gfx) {
    final Graph2 graph = builder.getCanvas().getGraph();
    gfx.setColor(builder.getColor());
    // winningEntry.nodes is cast to an ArrayList of LayoutNode; getBounds walks the same list
    // through a raw iterator.
    for (LayoutNode node : (ArrayList<LayoutNode>) winningEntry.nodes) {
      SnapGuideBuilder.paintGuide(builder, gfx, graph, node, horizontalSnap);
      // With Diagram.CONTROL_FLAG set, painting stops after the first group node and the context
      // node's guide is skipped.
      if (Diagram.CONTROL_FLAG) {
        return;
      }
    }
    SnapGuideBuilder.paintGuide(builder, gfx, graph, contextNode, horizontalSnap);
  }

  public Rectangle getBounds() {
    final Graph2 graph = builder.getCanvas().getGraph();
    // Starts from a rectangle of size -1 by -1 that each guide's bounds are unioned into;
    // getBounds then rounds it out to integer bounds.
    final Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
    for (Iterator it = winningEntry.nodes.iterator(); it.hasNext();) {
      LayoutNode node = (LayoutNode) it.next();
      MathUtil.union(bounds, SnapGuideBuilder.guideBounds(builder, graph, node, horizontalSnap), bounds);
    }
    MathUtil.union(bounds, SnapGuideBuilder.guideBounds(builder, graph, contextNode, horizontalSnap), bounds);
    return bounds.getBounds();
  }

}
