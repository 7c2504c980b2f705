package layout.circular.bundle;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Places nodes on concentric circles around the origin: the nodes of level k on the circle of
 * radius (k + 1) * radius, spread evenly in the order of the given sequence.
 */
class RingPlacer {
  private final double radius;
  private final NodeCursor sequence;
  private final ValueReader levels;

  RingPlacer(double radius, NodeCursor sequence, ValueReader levels) {
    this.radius = radius;
    this.sequence = sequence;
    this.levels = levels;
  }

  public void doLayout(LayoutGraph2 graph) {
    // A TreeMap sorts the rings by level, so inner rings come first. Within a ring, nodes keep the
    // sequence order.
    TreeMap rings = new TreeMap();
    // toFirst rewinds the cursor, so a cursor that was already walked still works.
    for (sequence.toFirst(); sequence.ok(); sequence.next()) {
      LayoutNode n = sequence.node();
      Integer level = Integer.valueOf(levels.getInt(n));
      List ring = (List) rings.get(level);
      if (ring == null) rings.put(level, ring = new ArrayList());
      ring.add(n);
    }
    for (java.util.Iterator it = rings.entrySet().iterator(); it.hasNext(); ) {
      java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
      List ring = (List) entry.getValue();
      // Level 0 lies at radius, not at the origin. With radius 50, level 2 gets radius 150.
      double r = radius * (((Integer) entry.getKey()).intValue() + 1);
      for (int i = 0; i < ring.size(); i++) {
        // Even spread starting at angle 0: four nodes get 0, pi/2, pi and 3pi/2.
        double a = 2 * Math.PI * i / ring.size();
        graph.setNodeCenter((LayoutNode) ring.get(i), r * Math.cos(a), r * Math.sin(a));
      }
    }
  }
}
