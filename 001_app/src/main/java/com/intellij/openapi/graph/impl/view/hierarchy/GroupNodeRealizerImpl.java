package com.intellij.openapi.graph.impl.view.hierarchy;

import app.geom.hull.Insets2;
import app.graph.grouping.GroupNodeRealizer;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.view.NodeRealizerImpl;

import javax.swing.Icon;

/**
 * How a group node looks: bounds that follow its content, its insets and its open and closed icons, over the core group
 * node realizer.
 */
public class GroupNodeRealizerImpl extends NodeRealizerImpl implements com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer {
  /**
   * Same object as passed to the super constructor, kept under the core group type.
   */
  private final GroupNodeRealizer _delegee;

  public GroupNodeRealizerImpl(GroupNodeRealizer delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Auto bounds maps to the core's auto sizing.
   */
  public boolean isAutoBoundsEnabled() { return _delegee.isAutoSizing(); }
  public void setAutoBoundsEnabled(boolean enabled) { _delegee.setAutoSizing(enabled); }
  public boolean isInnerGraphDisplayEnabled() { return _delegee.isInnerGraphDisplayEnabled(); }
  public void setInnerGraphDisplayEnabled(boolean enabled) { _delegee.setInnerGraphDisplayEnabled(enabled); }
  public boolean isConsiderNodeLabelSize() { return _delegee.isConsiderNodeLabelSize(); }
  public void setConsiderNodeLabelSize(boolean consider) { _delegee.setConsiderNodeLabelSize(consider); }
  /**
   * Minimal insets map to the core's inner insets, converted through wrap and unwrap.
   */
  public YInsets getMinimalInsets() { return wrap(_delegee.getInnerInsets(), YInsets.class); }
  public void setMinimalInsets(YInsets insets) { _delegee.setInnerInsets(unwrap(insets, Insets2.class)); }
  /**
   * Separate icons for the open and the closed state, passed through unchanged.
   */
  public Icon getOpenGroupIcon() { return _delegee.getOpenGroupIcon(); }
  public void setOpenGroupIcon(Icon icon) { _delegee.setOpenGroupIcon(icon); }
  public Icon getClosedGroupIcon() { return _delegee.getClosedGroupIcon(); }
  public void setClosedGroupIcon(Icon icon) { _delegee.setClosedGroupIcon(icon); }
}
