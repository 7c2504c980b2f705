package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import java.awt.Rectangle;

public class OverlapRemovalLayout {
  public static boolean getOverlapMode(OverlapRemovalLayout a0) {
    return false;
  }

  public static boolean isLeftOf(Rectangle a0, Rectangle a1) {
    return false;
  }
}
