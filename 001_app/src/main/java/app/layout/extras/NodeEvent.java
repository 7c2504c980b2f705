/*
 * Sweep event for one LayoutNode at a coordinate, marking either the node's begin or its end.
 * process records the sweep state for the node, then either moves the node from the cluster into
 * the state's active set or appends it to the cluster.
 */
package app.layout.extras;

import app.geom.hull.MathUtil;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;

import java.awt.geom.Rectangle2D;

class NodeEvent extends Event {

  final LayoutNode node;
  boolean atBegin;

  public NodeEvent(LayoutNode e, double x, boolean begin) {
    super(x);
    this.node = e;
    this.atBegin = begin;
  }

  public double getCost() {
    // End events return the coordinate; begin events add the node's width, so coordinate 10 with
    // width 5 gives 15.
    if (!atBegin)
      return coordinate;

    LayoutGraph2 g = (LayoutGraph2) node.getGraph();
    LayoutBox b = g.getBox(node);
    return coordinate + b.getWidth();
  }

  public String toString() {
    return new StringBuffer().append("NodeEvent{node=").append(node).append(", begin=").append(atBegin)
            .append(", x=").append(coordinate).append('}').toString();
  }

  public void process(LayoutNodeList cluster, LayoutNodeList left,
                      SweepState state, EdgeEvent[][] e, SweepState[] f) {
    // f is indexed by node index, so it must be longer than the largest index processed.
    f[node.getIndex()] = state;
    this.sweepState = state;

    for (Link li = cluster.firstCell(); li != null;
         li = li.succ()) {
      LayoutNode v = (LayoutNode) li.getInfo();
      if (v == node) {
        // The return right after the removal means iteration never continues past the removed
        // link.
        cluster.removeCell(li);

        // v gets added to sweep region
        state.active.add(v);
        this.sweepState = state;

        // add to sweep state bounds
        LayoutGraph2 g = (LayoutGraph2) v.getGraph();
        LayoutBox bnds = g.getNodeBounds(v);
        MathUtil.union(state.bounds,
                new Rectangle2D.Double(
                        bnds.getX(), bnds.getY(), bnds.getWidth(), bnds.getHeight()),
                state.bounds);

        return;
      }
    }

    // node not found in the cluster: append it
    cluster.add(node);
  }
}
