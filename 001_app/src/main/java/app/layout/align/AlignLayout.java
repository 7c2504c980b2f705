package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class AlignLayout {
  public static final Object SAVED_NODES_KEY = "app.layout.align.AlignLayout.SAVED_NODES_KEY";

  public static final Object NODE_PROVIDER_KEY = "app.layout.align.AlignLayout.NODE_PROVIDER_KEY";

  public void doLayout(LayoutGraph2 a0) {
  }
}
