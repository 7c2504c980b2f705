package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

import app.layout.extras.Layout;

public class TableHost {
  private Layout c0_0;

  public TableHost(Layout a0) {
    this.c0_0 = a0;
  }

  protected Object getCoreLayouter() {
    return null;
  }

  protected Object getGridSpacing() {
    return null;
  }

  protected void moveLayer(LayoutGraph2 a0, TNodeList a1, XNodeList a2, Point2 a3, Rect a4) {
  }

  protected void doLayout(LayoutGraph2 a0) {
  }
}
