package app.layout.extras.grid;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import java.util.Iterator;

public class LayoutGrid {
  public static LayoutGrid getGrid(LayoutGraph2 a0) {
    return null;
  }

  public Iterator edgeItems() {
    return null;
  }

  public Object nodeItems() {
    return null;
  }
}
