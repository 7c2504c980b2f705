/*
 * Mutable record for one sweep: three node lists, a bounds rectangle, the sweep line, lower and
 * upper bounds and a state code. The constructor sets only the sweep line.
 */
package app.layout.extras;

import app.reflect.LayoutNodeList;

import java.awt.geom.Rectangle2D;

final class SweepState {

  final LayoutNodeList completed = new LayoutNodeList();
  final LayoutNodeList pending = new LayoutNodeList();
  final LayoutNodeList active = new LayoutNodeList();
  /**
   * Starts with width and height -1; EdgeEvent.process grows it by union with each event's point.
   */
  final Rectangle2D.Double bounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
  LayoutNodeList trail;
  double sweepLine;
  double lowerBound;
  double upperBound;
  int state;

  public SweepState(double sweepLine) {
    this.sweepLine = sweepLine;
  }
}
