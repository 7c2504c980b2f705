/*
 * Graph subclass whose createRouter returns a new PortCandidateList built on this graph.
 */
package app.layout.extras;

import app.reflect.Graph2;

class RoutingContext
    extends Graph2 {
  PortCandidateList createRouter() {
    return new PortCandidateList(this);
  }
}
