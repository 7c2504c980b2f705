package chart.label.placement;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNodeList;

public class RouteItem {
  private int c0_0;

  public RouteItem(int a0) {
    this.c0_0 = a0;
  }

  public static LayoutNodeList getCandidates() {
    return null;
  }

  protected boolean isFixed() {
    return false;
  }

  protected Object candidates;

  protected Object type;
}
