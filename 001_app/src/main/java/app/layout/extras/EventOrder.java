/*
 * Sorts sweep events by coordinate, and at equal coordinates by kind: beginning block events
 * first, then edge events, then node events, then ending block events. Edge events are ordered by
 * edge id, then index, then type, each descending. Among node events, beginning ones come before
 * ending ones, then node index descending. Block events with the same begin flag tie.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class EventOrder
    implements Comparator {
  private EventOrder() {
  }

  public int compare(Object o1, Object o2) {
    Event first = (Event) o1;
    Event second = (Event) o2;
    int result = ComparatorUtil.compare(first.coordinate, second.coordinate);

    try {
      if (result != 0) {
        return result;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    try {
      if (first instanceof NodeEvent) {
        return compareIndexed((NodeEvent) first, second);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    try {
      if (first instanceof EdgeEvent) {
        return compareEdge((EdgeEvent) first, second);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    try {
      if (first instanceof BlockEvent) {
        return compareFlagged((BlockEvent) first, second);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    // Any other Event subclass as the first argument ends the sort with this exception.
    throw new IllegalArgumentException(new StringBuffer().append("Unknown event type: ").append(first.getClass().getName()).toString());
  }

  private static int compareEdge(EdgeEvent event, Event otherEvent) {
    if (otherEvent instanceof EdgeEvent) {
      EdgeEvent other = (EdgeEvent) otherEvent;
      // The operands are swapped, so at equal x an event of edge 7 sorts before one of edge 3.
      int result = ComparatorUtil.compare(EdgeEvent.edgeOf(other).getId(), EdgeEvent.edgeOf(event).getId());

      try {
        if (result == 0) {
          result = ComparatorUtil.compare(EdgeEvent.indexOf(other), EdgeEvent.indexOf(event));

          try {
            if (result == 0) {
              result = ComparatorUtil.compare(EdgeEvent.typeOf(other), EdgeEvent.typeOf(event));
            }
          } catch (IllegalArgumentException e) {
            throw e;
          }
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }

      return result;
    } else {
      try {
        if (!(otherEvent instanceof BlockEvent)) {
          // Edge events come before node events, which matches compareIndexed returning 1 for the
          // reverse pairing.
          return -1;
        } else {
          return ((BlockEvent) otherEvent).begin ? 1 : -1;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
  }

  private static int compareIndexed(NodeEvent event, Event otherEvent) {
    if (otherEvent instanceof NodeEvent) {
      NodeEvent other = (NodeEvent) otherEvent;

      try {
        if (other.atBegin != event.atBegin) {
          return event.atBegin ? -1 : 1;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }

      // The swapped operands give descending node index.
      return ComparatorUtil.compare(other.node.getIndex(), event.node.getIndex());
    } else {
      try {
        if (!(otherEvent instanceof BlockEvent)) {
          return 1;
        } else {
          return ((BlockEvent) otherEvent).begin ? 1 : -1;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
  }

  private static int compareFlagged(BlockEvent event, Event otherEvent) {
    try {
      if (otherEvent instanceof BlockEvent && ((BlockEvent) otherEvent).begin == event.begin) {
        return 0;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    // Here the flags differ or the other event is not a block, so the begin flag alone decides.
    return event.begin ? -1 : 1;
  }

  /**
   * Ignores its marker argument and delegates to the private constructor.
   */
  EventOrder(OuterNodeComparator marker) {
    this();
  }
}
