package graph.routing;

import java.util.List;

/**
 * Route information handed down to segments: the segments routed together.
 */
public interface ItemsProvider {
  /**
   * SegmentGroupDelegee returns the list it was built with, not a copy.
   */
  List getSegments();
}
