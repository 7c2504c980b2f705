package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class RadialGroupLayout {
  private Object node;

  private boolean group;

  private boolean bounds;

  private boolean c0_3;

  private LayoutGraph2 c0_2;

  private LayoutNode c0_1;

  private TimedOverlapRemovalStage c0_0;

  public RadialGroupLayout(TimedOverlapRemovalStage a0, LayoutNode a1, LayoutGraph2 a2, boolean a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }

  public boolean getBounds() {
    return bounds;
  }

  public boolean isGroup() {
    return group;
  }

  public Object getNode() {
    return node;
  }
}
