package layout.grouping;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GroupBoundsProviderTest {
  @Test
  void theGroupEnclosesItsChildrenOnlyGrownByTheInsets() {
    CachedGraph g = new CachedGraph();
    LayoutNode group = g.createNode(), a = g.createNode(), b = g.createNode(), far = g.createNode();
    g.setLocation(group, 500, 500);
    g.setLocation(a, 10, 10);
    g.setSize(a, 30, 30);
    g.setLocation(b, 80, 30);
    g.setSize(b, 30, 30);
    g.setLocation(far, -400, 0);
    TNodeList children = new TNodeList();
    children.add(a);
    children.add(b);

    Rectangle2D r = new GroupBoundsProvider().computeBoundsFor(g, group, children);

    // children 10,10 to 110,60, and 15 on each side
    assertEquals(new Rectangle2D.Double(-5, -5, 130, 80), r);
  }
}
