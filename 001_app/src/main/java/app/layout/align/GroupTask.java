package app.layout.align;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * The task of placing a group under a node with a composite placer.
 */
public class GroupTask extends Task {
  private final Group group;
  private final LayoutGraph2 graph;
  private final LayoutNode node;
  private final CompositePlacer placer;

  /**
   * All four parts are fixed at construction. The task holds them but does no placing itself.
   */
  public GroupTask(Group group, LayoutGraph2 graph, LayoutNode node, CompositePlacer placer) {
    this.group = group;
    this.graph = graph;
    this.node = node;
    this.placer = placer;
  }

  public Group getGroup() { return group; }
  public LayoutGraph2 getGraph() { return graph; }
  public LayoutNode getNode() { return node; }
  public CompositePlacer getPlacer() { return placer; }
}
