package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.awt.geom.Rectangle2D;

public class RenderContext {
  public static void packRectangles(Double[] a0, Rectangle2D a1, double a2, byte a3) {
  }

  public static Rectangle2D collectBounds(LayoutGraph2 a0, NodeCursor a1, EdgeCursor a2, boolean a3, boolean a4, boolean a5) {
    return null;
  }
}
