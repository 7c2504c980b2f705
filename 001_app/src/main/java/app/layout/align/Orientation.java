package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.layout.rows.ZoomModel;

public class Orientation {
  public static final Object REVERSED = "app.layout.align.Orientation.REVERSED";

  public static final ZoomModel STANDARD = null;

  public static final Object TURN_LEFT = "app.layout.align.Orientation.TURN_LEFT";

  public static final Object TURN_RIGHT = "app.layout.align.Orientation.TURN_RIGHT";

  public static final Object CROSSED = "app.layout.align.Orientation.CROSSED";
}
