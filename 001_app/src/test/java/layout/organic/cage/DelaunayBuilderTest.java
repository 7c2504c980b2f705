package layout.organic.cage;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DelaunayBuilderTest {
  @Test
  @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void sevenPointsGetTheirDelaunayTriangulation() {
    double[][] points = {{0, 0}, {10, 3}, {4, 9}, {7, -5}, {15, 6}, {12, 12}, {20, 0}};
    CachedGraph g = new CachedGraph();
    for (double[] p : points) {
      LayoutNode v = g.createNode();
      g.setNodeCorner(v, 2, 2);
      g.setNodeCenter(v, p[0], p[1]);
    }
    SpringSystem system = new SpringSystem(g, 1, null);

    DelaunayBuilder.triangulate(system);

    Set<String> edges = new TreeSet<>();
    for (int i = 0; i < system.getEdgeCount(); i++) {
      int a = system.getEdge(i).getFirstNode().getNode().getIndex(), b = system.getEdge(i).getSecondNode().getNode().getIndex();
      edges.add(Math.min(a, b) + "-" + Math.max(a, b));
    }
    // two of the first edges are flipped to reach the empty-circle triangles
    assertEquals(new TreeSet<>(Set.of("0-1", "0-2", "0-3", "1-2", "1-3", "1-4", "1-5", "1-6", "2-5", "3-6", "4-5", "4-6",
                                      "5-6")), edges);
    assertEquals(0, g.edgeCount());
  }
}
