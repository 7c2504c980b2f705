/*
 * A block event sits at a coordinate and is flagged as a block's begin or end. Its cost is read
 * from extent.
 */
package app.layout.extras;

import app.reflect.LayoutNodeList;

class BlockEvent extends Event {
  boolean begin;
  double extent;

  /**
   * extent starts equal to c, so getCost returns c until extent is reassigned.
   */
  protected BlockEvent(double c, boolean begin) {
    super(c);
    this.begin = begin;
    this.extent = c;
  }

  public double getCost() {
    return extent;
  }

  public void process(LayoutNodeList edges, LayoutNodeList otherEdges, SweepState sweepState,
                      EdgeEvent[][] fixedEvents, SweepState[] sweepStates
  ) {

  }

  public String toString() {
    return "BlockEvent{" +
      "x = " + coordinate +
      ", begin=" + begin +
      ", extent=" + extent +
      '}';
  }
}
