package app.graph.grouping;

import app.geom.hull.Insets2;
import org.junit.jupiter.api.Test;

import java.awt.geom.Rectangle2D;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GroupNodeRealizerTest {
  @Test
  void aCopyKeepsItsInsetsAndPadding() {
    GroupNodeRealizer group = new GroupNodeRealizer();
    group.setOuterInsets(new Insets2(1, 2, 3, 4));
    group.setInnerInsets(new Insets2(10, 7, 10, 12));
    // The realizer is passed as its own source, so the copy takes both insets from it.
    GroupNodeRealizer copy = (GroupNodeRealizer)group.createCopy(group);
    assertEquals(new Insets2(1, 2, 3, 4), copy.getOuterInsets());
    assertEquals(new Insets2(10, 7, 10, 12), copy.getInnerInsets());
  }

  @Test
  void enablingAutoSizingThroughTheDelegateLeavesLaterResizesInForce() {
    GroupNodeRealizer group = new GroupNodeRealizer();
    int[] updates = {0};
    // Counts group manager calls instead of doing a real update.
    GroupNodeRealizer.getOwnerState(group).groupManager = g -> updates[0]++;
    // Auto-sizing is switched through the delegate; the later setBounds must still cause exactly
    // one update and keep the width of 50.
    group.getGroupDelegate().setAutoSizing(true);
    group.setBounds(new Rectangle2D.Double(5, 6, 50, 40));
    assertEquals(1, updates[0]);
    assertEquals(50, group.getWidth());
  }
}
