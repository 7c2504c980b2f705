package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

import app.editor.ActionConfirmer;
import app.layout.extras.BaseLayouter;
import app.reflect.Graph2;
import layout.organic.cage.DefaultLayouter;

public class EdgeTracker {
  private String c0_0;

  public EdgeTracker(String a0) {
    this.c0_0 = a0;
  }

  protected Object getName() {
    return null;
  }

  protected ActionConfirmer getOptions() {
    return null;
  }

  protected Graph2 getGraph() {
    return null;
  }

  protected void execute(DefaultLayouter a0) {
  }

  protected void execute(BaseLayouter a0) {
  }

  protected Object SelectionHelper;

  protected void clearSelection(Graph2 a0, Object a1) {
  }

  protected void restoreSelection(Graph2 a0, Object a1) {
  }
}
