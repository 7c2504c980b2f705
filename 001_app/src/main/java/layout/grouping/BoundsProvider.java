package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

public class BoundsProvider {

  protected Object getBounds(LayoutGraph2 a0, LayoutNode a1, Mapping a2) {
    return null;
  }
}
