package layout.grouping;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GridLayoutTest {
  @Test
  void aGroupTakesTheSizeOfItsContentAndTheContentMovesIntoIt() {
    CachedGraph g = new CachedGraph();
    LayoutNode group = g.createNode(), a = g.createNode(), b = g.createNode(), c = g.createNode();
    g.setLocation(group, 500, 500);
    g.setSize(a, 30, 30);
    g.setLocation(b, 100, 50);
    g.setSize(b, 30, 30);
    g.setLocation(c, -40, 0);
    g.createEdge(a, b);
    Mapping ids = g.createNodeMap(), parents = g.createNodeMap(), groups = g.createNodeMap();
    for (LayoutNode n : new LayoutNode[] {group, a, b, c}) ids.set(n, n);
    parents.set(a, group);
    parents.set(b, group);
    groups.setBool(group, true);
    g.addDataProvider(GroupingKeys.NODE_ID_KEY, ids);
    g.addDataProvider(GroupingKeys.PARENT_NODE_ID_KEY, parents);
    g.addDataProvider(GroupingKeys.GROUP_KEY, groups);

    new GridLayout().doLayout(g);

    assertEquals(130, g.getWidth(group), 1e-9);
    assertEquals(80, g.getHeight(group), 1e-9);
    assertEquals(g.getLocation(group), g.getLocation(a));
    assertEquals(600, g.getX(b), 1e-9);
    assertEquals(-40, g.getX(c), 1e-9);
  }
}
