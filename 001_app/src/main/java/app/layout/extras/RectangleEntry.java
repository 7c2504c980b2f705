/*
 * Pairs a rectangle with an optional user object; the one-argument constructor leaves the object
 * null.
 */
package app.layout.extras;

import java.awt.geom.Rectangle2D;

class RectangleEntry {
   private final Object userObject;
   private final Rectangle2D bounds;

   RectangleEntry(Rectangle2D bounds) {
      this(bounds, null);
   }

   RectangleEntry(Rectangle2D bounds, Object userObject) {
      // The rectangle is kept by reference, so later changes to it show through getBounds.
      this.bounds = bounds;
      this.userObject = userObject;
   }

   Object getUserObject() {
      return this.userObject;
   }

   Rectangle2D getBounds() {
      return this.bounds;
   }
}
