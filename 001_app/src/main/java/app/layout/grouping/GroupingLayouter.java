package app.layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.Layout;

import app.layout.extras.LayoutGraph2;
import layout.organic.cage.MinSizeBoundsProvider;

public class GroupingLayouter {
  private MinSizeBoundsProvider coreLayouter;

  private boolean fixedOnly;

  private Layout c0_0;

  public GroupingLayouter(Layout a0) {
    this.c0_0 = a0;
  }

  public void setFixedOnly(boolean a0) {
    this.fixedOnly = a0;
  }

  public void setCoreLayouter(MinSizeBoundsProvider a0) {
    this.coreLayouter = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
