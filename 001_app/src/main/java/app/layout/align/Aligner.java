package app.layout.align;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Base of the left and right aligners: the bounds of the rectangles to align.
 */
public abstract class Aligner {
  /** The union of the rectangles (null for none). */
  protected Rectangle2D boundsOf(List rects) {
    // Stays null for an empty list.
    Rectangle2D union = null;
    for (Object o : rects) {
      Rectangle2D r = (Rectangle2D) o;
      if (union == null) {
        // The first rectangle is cloned, so growing the union never changes a rectangle in the
        // list.
        union = (Rectangle2D) r.clone();
      } else {
        union.add(r);
      }
    }
    return union;
  }
}
