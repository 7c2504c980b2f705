/*
 * Immutable pair of a LayoutOptions and a FlowDirection. Its fields are read only through the
 * static accessors, and package code creates instances through the constructor that takes a
 * ConstructorMarker, which ignores the marker.
 */
package app.layout.extras;

/**
 * Pairs layout options with a flow direction.
 */
class EndpointPair {
  private final LayoutOptions source;
  private final FlowDirection target;

  private EndpointPair(LayoutOptions p, FlowDirection r) {
    this.source = p;
    this.target = r;
  }

  EndpointPair(LayoutOptions p, FlowDirection r, ConstructorMarker marker) {
    this(p, r);
  }

  static LayoutOptions getSource(EndpointPair p) {
    return p.source;
  }

  static FlowDirection getTarget(EndpointPair p) {
    return p.target;
  }
}
