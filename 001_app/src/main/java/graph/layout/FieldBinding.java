package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

public class FieldBinding {
  public static int assignGroups(LayoutGraph2 a0, Mapping a1) {
    return 0;
  }

  public static int assign(LayoutGraph2 a0, Mapping a1) {
    return 0;
  }

  public int assignWith(LayoutGraph2 a0, Mapping a1, Object a2, int a3, int a4, boolean a5) {
    return 0;
  }
}
