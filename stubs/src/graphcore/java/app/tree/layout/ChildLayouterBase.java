// Stand-in for the graph library's absent core: the base of the tree layouters that find and lay out child structures (settings and hooks; lays out nothing)
package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import layout.organic.cage.OrganicLayouter;

public class ChildLayouterBase {
  protected final OrganicLayouter config;
  protected final Mapping movable;
  protected int minGroupSize;
  protected OrganicLayouter context;
  protected Object defaultValue;
  protected Object commonGroupKey;
  protected int groupMinSize;
  protected OrganicLayouter bridgeHandler;
  private LayoutGraph2 graph;
  private Mapping positions;

  public ChildLayouterBase(OrganicLayouter config, Mapping movable) {
    this.config = config;
    this.context = config;
    this.movable = movable;
  }

  /** Records the graph. */
  public void layout(LayoutGraph2 g) {
    graph = g;
  }

  public void endLayout() {
  }

  /** Records the positions to apply. */
  public void applyPositions(Mapping p) {
    positions = p;
  }

  public void clearLayout() {
    graph = null;
    positions = null;
  }

  public void init() {
  }

  public void dispose() {
  }

  protected boolean isEligible(LayoutNode n) {
    return false;
  }

  protected boolean isSibling(LayoutNode a, LayoutNode b) {
    return false;
  }

  protected boolean isChainable(LayoutNode n) {
    return false;
  }

  protected boolean connects(LayoutNode a, LayoutNode b) {
    return false;
  }

  protected boolean keyOf(LayoutNode n) {
    return false;
  }

  protected Object getNodeValue(LayoutNode n) {
    return null;
  }

  protected Object groupKeyOf(LayoutNode n) {
    return null;
  }

  /** Whether the node may move: what the movable map says. */
  protected boolean isMovable(LayoutNode n) {
    return movable != null && movable.getBool(n);
  }

  protected boolean isConnectable(LayoutNode a, LayoutNode b) {
    return false;
  }
}
