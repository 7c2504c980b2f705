package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import layout.organic.cage.OrganicLayouter;

public class ChildLayouterBase {
  private Mapping c0_1;

  private OrganicLayouter c0_0;

  public ChildLayouterBase(OrganicLayouter a0, Mapping a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void layout(LayoutGraph2 a0) {
  }

  public void endLayout() {
  }

  public void applyPositions(Mapping a0) {
  }

  public void clearLayout() {
  }

  public void init() {
  }

  public void dispose() {
  }

  protected Object minGroupSize;

  protected Object context;

  protected Object defaultValue;

  protected boolean isEligible(LayoutNode a0) {
    return false;
  }

  protected boolean isSibling(LayoutNode a0, LayoutNode a1) {
    return false;
  }

  protected Object commonGroupKey;

  protected Object groupMinSize;

  protected boolean isChainable(LayoutNode a0) {
    return false;
  }

  protected boolean connects(LayoutNode a0, LayoutNode a1) {
    return false;
  }

  protected boolean keyOf(LayoutNode a0) {
    return false;
  }

  protected Object config;

  protected Object getNodeValue(LayoutNode a0) {
    return null;
  }

  protected Object bridgeHandler;

  protected Object groupKeyOf(LayoutNode a0) {
    return null;
  }

  protected boolean isMovable(LayoutNode a0) {
    return false;
  }

  protected boolean isConnectable(LayoutNode a0, LayoutNode a1) {
    return false;
  }
}
