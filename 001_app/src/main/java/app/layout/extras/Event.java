/*
 * Base for sweep events. Each has a position on the sweep axis, which EventOrder sorts on, and a
 * sweep state that subclasses set in process.
 */
package app.layout.extras;

import app.reflect.LayoutNodeList;

abstract class Event {
  double coordinate;
  SweepState sweepState;

  protected Event(double coordinate) {
    this.coordinate = coordinate;
  }

  public abstract void process(LayoutNodeList oldList, LayoutNodeList pending, SweepState state, EdgeEvent[][] edgeMap, SweepState[] states);

  public abstract double getCost();
}
