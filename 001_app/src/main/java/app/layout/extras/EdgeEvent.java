/*
 * Sweep event for one point of an edge route, placed on the sweep axis at the point's x.
 * Processing pairs the event with events already waiting in the pending list. A start or end event
 * completes a waiting event with the same edge and index, or waits itself. An inside event
 * completes both its own index and the next one, and queues whichever has no partner yet. Each
 * processed event records its sweep state and widens that state's bounds to cover its point.
 */
package app.layout.extras;

import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;

import java.awt.geom.Rectangle2D;

class EdgeEvent
    extends Event {
  static final byte TYPE_START = 0;
  static final byte TYPE_INSIDE = 1;
  static final byte TYPE_END = 2;
  private final LayoutEdge edge;
  private final Point2 point;
  private final byte type;
  double maxCost = -Double.MAX_VALUE;
  int mark;
  private int index;

  public EdgeEvent(LayoutEdge edge, Point2 point, int index, byte type) {
    super(point.x);
    this.edge = edge;
    this.point = point;
    this.index = index;
    this.type = type;
  }

  /**
   * An inside event costs its x. A start or end event costs at least the right side of its source
   * or target node's box, so an event at x 5 on a node spanning 0 to 40 costs 40.
   */
  public double getCost() {
    if (this.type == 1) {
      return super.coordinate;
    } else {
      if (this.type == 0) {
        LayoutNode node = this.edge.getSource();
        LayoutBox box = ((LayoutGraph2) node.getGraph()).getBox(node);
        return Math.max(super.coordinate, box.getX() + box.getWidth());
      } else if (this.type == 2) {
        LayoutNode node = this.edge.getTarget();
        LayoutBox box = ((LayoutGraph2) node.getGraph()).getBox(node);
        return Math.max(super.coordinate, box.getX() + box.getWidth());
      } else {
        return super.coordinate;
      }
    }
  }

  public void process(
      LayoutNodeList oldList,
      LayoutNodeList pending,
      SweepState state,
      EdgeEvent[][] edgeMap,
      SweepState[] states
                     ) {
    Link link;
    EdgeEvent other;
    int debug = LayoutGraph2.debugFlag;
    super.sweepState = state;
    Rectangle2D.Double bounds = super.sweepState.bounds;
    // Grows the state's bounds by a 1 by 1 box at the event point.
    MathUtil.union(bounds, new Rectangle2D.Double(this.point.x, this.point.y, 1.0D, 1.0D), bounds);
    if (this.type != 0) {
      try {
        if (this.type != 2) {
          try {
            if (this.type == 1) {
              // The edge's row in edgeMap must hold an entry at index + 1; that next event takes
              // on this state.
              edgeMap[this.edge.getId()][this.index + 1].sweepState = state;
              boolean foundSelf = false;
              boolean foundNext = false;

              link = pending.head();

              while (link != null) {
                other = (EdgeEvent) link.getItem();

                if (debug != 0) {
                  break;
                }

                // One pass looks for both partners and stops as soon as both are found.
                if (other.edge == this.edge) {
                  if (other.index == this.index) {
                    pending.unlink(link);
                    super.sweepState.completed.add(this);
                    foundSelf = true;

                    if (foundNext) {
                      break;
                    }
                  }

                  if (other.index == this.index + 1) {
                    pending.unlink(link);
                    super.sweepState.completed.add(other);
                    foundNext = true;

                    if (foundSelf) {
                      break;
                    }
                  }
                }

                link = link.getNext();
              }

              if (!foundSelf) {
                pending.add(this);
              }

              if (!foundNext) {
                // The missing next partner is a new inside event at this same point with index +
                // 1.
                pending.add(new EdgeEvent(this.edge, this.point, this.index + 1, (byte) 1));
              }
            }

          } catch (IllegalArgumentException e) {
            throw e;
          }

          return;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }

    // Only start and end events reach this point; any other type returned above after updating the
    // bounds.
    link = pending.head();

    while (link != null) {
      other = (EdgeEvent) link.getItem();

      if (debug != 0) {
        return;
      }

      if (other.edge == this.edge && other.index == this.index) {
        pending.unlink(link);
        super.sweepState.completed.add(this);
        return;
      }

      link = link.getNext();
    }

    // No partner is waiting, so this event waits for a later one.
    pending.add(this);
  }

  public String toString() {
    return new StringBuffer().append("EdgeEvent{edge=").append(this.edge).append(", point=").append(this.point).append(", index=").append(this.index).append(", type=").append(this.type).append(", x=").append(super.coordinate).append('}').toString();
  }

  static Point2 pointOf(EdgeEvent event) {
    return event.point;
  }

  /**
   * Returns the assigned index, as a plain assignment expression would.
   */
  static int setIndex(EdgeEvent event, int index) {
    return event.index = index;
  }

  static LayoutEdge edgeOf(EdgeEvent event) {
    return event.edge;
  }

  static byte typeOf(EdgeEvent event) {
    return event.type;
  }

  static int indexOf(EdgeEvent event) {
    return event.index;
  }
}
