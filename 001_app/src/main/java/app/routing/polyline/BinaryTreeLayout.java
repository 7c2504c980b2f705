/*
 * Lays out a binary tree by giving placers to the root of the graph, to the root's two children
 * and to those children's four children. Each of the three upper nodes must have exactly two
 * children, and an IllegalStateException is thrown as soon as one does not. The root gets a
 * delegating placer that combines a reversed placer with a default placer. Both children share one
 * crossed delegating placer. In each pair of grandchildren, the first child gets a left-turning
 * pair placer and the second gets a right-turning one.
 */
package app.routing.polyline;

import app.layout.align.Alignment;
import app.layout.align.BasicPlacer;
import app.layout.align.DelegatingPlacer;
import app.layout.align.Orientation;
import app.layout.align.PairPlacer;
import app.reflect.LayoutNode;
import graph.layout.Trees;

/**
 * Tree layout for binary trees that assigns node placers to the root, its two
 * children and their children.
 */
class BinaryTreeLayout extends AbstractTreeLayout {

  protected void configureLayout() {
    // The base configuration runs before any placer is assigned here.
    super.configureLayout();

    LayoutNode tree = Trees
        .findRoot(graph);
    BasicPlacer config = new BasicPlacer(Orientation.REVERSED);
    config.setAlignment(Alignment.CENTERED);
    BasicPlacer preferredSize = new BasicPlacer();
    preferredSize.setAlignment(Alignment.CENTERED);
    // The root's placer combines the reversed, centered placer with the default-orientation,
    // centered placer under STANDARD orientation.
    DelegatingPlacer node = new DelegatingPlacer(
        Orientation.STANDARD, config, preferredSize);
    try {
      // The placer is assigned before the degree check, so a root without exactly two children
      // already has its placer set when the exception leaves the method.
      setDelegatingPlacer(tree, node);
      if (tree.outDegree() != 2) {
        throw new IllegalStateException("May only be used with a binary tree.");
      }
    } catch (IllegalStateException e) {
      throw e;
    }

    // Child order follows the root's out-edge order: the target of the first out-edge is child1,
    // and the target of the edge after it is child2.
    LayoutNode child1 = tree.firstOutEdge()
        .target();
    LayoutNode child2 = tree.firstOutEdge()
        .nextOutEdge().target();

    config = new BasicPlacer(Orientation.TURN_LEFT);
    config.setAlignment(Alignment.CENTERED);
    BasicPlacer configParent = new BasicPlacer(Orientation.TURN_RIGHT);
    configParent.setAlignment(Alignment.CENTERED);
    // One DelegatingPlacer instance is shared by both children instead of each getting its own.
    node = new DelegatingPlacer(Orientation.CROSSED, config, configParent);

    setDelegatingPlacer(child1, node);
    setDelegatingPlacer(child2, node);

    // Both pair placers use direction 1 and centered alignment and differ only in turning left or
    // right.
    PairPlacer configHorizontal = new PairPlacer(Orientation.TURN_LEFT, Orientation.TURN_LEFT);
    configHorizontal.setAlignment(Alignment.CENTERED);
    configHorizontal.setDirection(1);
    PairPlacer configHorizontalParent = new
        PairPlacer(Orientation.TURN_RIGHT, Orientation.TURN_RIGHT);
    try {
      configHorizontalParent.setAlignment(Alignment.CENTERED);
      configHorizontalParent.setDirection(1);

      // Both children are checked before any grandchild is read, so a failed check leaves no
      // grandchild placer assigned.
      if (child1.outDegree() != 2) {
        throw new IllegalStateException("May only be used with a binary tree.");
      }
    } catch (IllegalStateException e) {
      throw e;
    }
    try {
      if (child2.outDegree() != 2) {
        throw new IllegalStateException("May only be used with a binary tree.");
      }
    } catch (IllegalStateException e) {
      throw e;
    }

    LayoutNode child1Child1 = child1.firstOutEdge()
        .target();
    LayoutNode child1Child2 = child1.firstOutEdge()
        .nextOutEdge().target();
    setPairPlacer(child1Child1, configHorizontal);
    setPairPlacer(child1Child2, configHorizontalParent);

    LayoutNode child2Child1 = child2.firstOutEdge()
        .target();
    LayoutNode child2Child2 = child2.firstOutEdge()
        .nextOutEdge().target();
    // The second child's children get the same two pair placer instances as the first child's
    // children.
    setPairPlacer(child2Child1, configHorizontal);
    setPairPlacer(child2Child2, configHorizontalParent);
  }
}
