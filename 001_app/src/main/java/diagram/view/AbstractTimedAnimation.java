/*
 * Drives a timed animation that, on each update, passes the step value to a listener and then
 * snapshots the current x and y values and the area and perimeter of both measures into six slots
 * of a Coords record. Stopping detaches that record from the optional overlay manager and from the
 * graph before the base action stops.
 */
package diagram.view;

import app.graph.DoubleListener;
import app.graph.Measured;
import app.graph.Value;

abstract class AbstractTimedAnimation extends TimedAction {
   final BoundedPainter scene;
   final Graph2 graph;
   final Value xCoord;
   final Value yCoord;
   final Measured xEasing;
   final Measured yEasing;
   final DoubleListener target;
   final OverlayManager listener;
   Coords coords;
   boolean active;
   Canvas timeline;

   AbstractTimedAnimation(BoundedPainter p, Graph2 g, Value x, Value y, Measured fromx, Measured fromy, DoubleListener l, Action2 a, long duration, OverlayManager lst, Canvas timeline) {
      super(a, duration);
      this.scene = p;
      this.graph = g;
      this.xCoord = x;
      this.yCoord = y;
      this.xEasing = fromx;
      // The y measure is wrapped together with this animation instead of being stored as given,
      // unlike the x measure.
      this.yEasing = new ColorSwatchIcon(this, fromy);
      this.target = l;
      this.listener = lst;
      this.active = true;
      this.timeline = timeline;
   }

   public void update(double d) {
      this.target.setValue(d);
      this.storeCoords(this.coords);
   }

   /**
    * The overlay manager may be absent, but the graph is always asked to remove the record, and
    * coords is cleared before the base stop runs.
    */
   public void stop() {
      if (this.listener != null) {
         this.listener.remove(this.coords);
      }

      this.graph.remove(this.coords);
      this.coords = null;
      super.stop();
   }

   void storeCoords(Coords coords) {
      Coords.asArray(coords)[0] = this.xCoord.get();
      Coords.asArray(coords)[1] = this.yCoord.get();
      Coords.asArray(coords)[2] = this.xEasing.getArea();
      Coords.asArray(coords)[3] = this.xEasing.getPerimeter();
      Coords.asArray(coords)[4] = this.yEasing.getArea();
      Coords.asArray(coords)[5] = this.yEasing.getPerimeter();
   }
}
