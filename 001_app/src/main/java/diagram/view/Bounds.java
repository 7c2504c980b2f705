package diagram.view;

import java.awt.geom.Point2D;

/**
 * An axis-aligned box of allowed coordinates with inclusive edges. Nothing checks that a minimum
 * is at most its maximum.
 */
class Bounds {

   /**
    * The minimum valid x coordinate.
    */
   private double minX;

   /**
    * The maximum valid x coordinate.
    */
   private double maxX;

   /**
    * The mimimum valid y coordinate.
    */
   private double minY;

   /**
    * The maximum valid y coordinate.
    */
   private double maxY;

   /**
    * The default constructor.
    */
   public Bounds ()
   {
      // Uses -Double.MAX_VALUE (not Double.MIN_VALUE, which is positive), so every finite point
      // lies inside and constrainTo leaves it unchanged.
      this(- Double.MAX_VALUE,
           Double.MAX_VALUE,
           - Double.MAX_VALUE,
           Double.MAX_VALUE);
   }

   /**
    * The constructor. <p/>
    *
    * @param minX the minimum x-value.
    * @param maxX the maximum x-value.
    * @param minY the minimum y-value.
    * @param maxY the maximum y-value.
    */
   public Bounds (double minX,
                  double maxX,
                  double minY,
                  double maxY)
   {
      this.minX = minX;
      this.maxX = maxX;
      this.minY = minY;
      this.maxY = maxY;
   }

   /***
    * Returns the mimimum X-value.
    */
   public double getMinX ()
   {
      return minX;
   }

   /**
    * Sets the minimum x-value.
    */
   public void setMinX (double a_minX)
   {
      minX = a_minX;
   }

   /**
    * Returns the maximum X-value.
    */
   public double getMaxX ()
   {
      return maxX;
   }

   /**
    * Sets the maximum x-value.
    */
   public void setMaxX (double a_maxX)
   {
      maxX = a_maxX;
   }

   /**
    * Returns the minimum Y-value.
    */
   public double getMinY ()
   {
      return minY;
   }

   /**
    * Sets the minimum Y-value.
    */
   public void setMinY (double a_minY)
   {
      minY = a_minY;
   }

   /**
    * Returns the maximum Y-value.
    */
   public double getMaxY ()
   {
      return maxY;
   }

   /**
    * Sets the maximum Y-value.
    */
   public void setMaxY (double a_maxY)
   {
      maxY = a_maxY;
   }

   /**
    * Modifies the given point such that it is inside these bounds.<p/>
    *
    * @param point the point which will be modified.
    */
   public void constrainTo (Point2D point)
   {
      // The x checks run max before min, and the y checks do the same, so an inverted range ends
      // at the minimum. With minX 5, maxX 3 and x 4, x becomes 3 and then 5.
      if (point.getX() > getMaxX()) {
         point.setLocation(getMaxX(),
                           point.getY());
      }
      if (point.getX() < getMinX()) {
         point.setLocation(getMinX(),
                           point.getY());
      }
      if (point.getY() > getMaxY()) {
         point.setLocation(point.getX(),
                           getMaxY());
      }
      if (point.getY() < getMinY()) {
         point.setLocation(point.getX(),
                           getMinY());
      }
   }

   /**
    * Sets the minimum and maximum y-coordinate (locks the y-coordinate). <p/>
    */
   public void setY (double y)
   {
      // Minimum equal to maximum pins every constrained point to this y.
      setMinY(y);
      setMaxY(y);
   }

   /**
    * Sets the minimum and maximum x-coordinate (locks the x-coordinate). <p/>
    */
   public void setX (double x)
   {
      setMinX(x);
      setMaxX(x);
   }

   /**
    * Returns true if the given coordinates are inside the bounds. <p/>
    *
    * @param x the x-value to test.
    * @param y the y-value to test.
    *
    * @return true if the point lies inside the bounds.
    */
   boolean contains (double x,
                     double y)
   {
      // Edges count as inside. A NaN coordinate fails every comparison and is never contained.
      return getMinX() <= x && x <= getMaxX() && getMinY() <= y && y <= getMaxY();
   }

   // --- the drop position marker: a cross at the last constrained point

   private final Marker marker = new Marker();

   /** The marker that shows where a drop lands. */
   public Drawable getDrawable ()
   {
      return marker;
   }

   /** Whether the marker is shown during drags. */
   public boolean isAccepting ()
   {
      return marker.visible;
   }

   public void setAccepting (boolean b)
   {
      marker.visible = b;
   }

   /** Moves the marker to (x, y) kept inside these bounds and repaints the view. */
   public void move (Canvas view,
                     double x,
                     double y,
                     Drawable drawable)
   {
      Point2D.Double p = new Point2D.Double(x, y);
      constrainTo(p);
      if (drawable == marker) {
         marker.x = p.x;
         marker.y = p.y;
      }
      view.updateView();
   }

   private static final class Marker implements Animation
   {
      private static final int SIZE = 5;
      double x, y;
      boolean visible = true;

      public void paint (java.awt.Graphics2D g)
      {
         if (visible) {
            g.drawLine((int) x - SIZE, (int) y, (int) x + SIZE, (int) y);
            g.drawLine((int) x, (int) y - SIZE, (int) x, (int) y + SIZE);
         }
      }

      public java.awt.Rectangle getBounds ()
      {
         return new java.awt.Rectangle((int) x - SIZE, (int) y - SIZE, 2 * SIZE + 1, 2 * SIZE + 1);
      }
   }
}
