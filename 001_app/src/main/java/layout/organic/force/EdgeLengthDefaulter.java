package layout.organic.force;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * Assigns a default length to edges whose length is 0 or 50.
 * A positive value registered under {@link LayoutHost#DEFAULT_LENGTH_KEY}
 * takes precedence over the default length of the host.
 */
class EdgeLengthDefaulter implements LayoutStep {
  private LayoutHost defaultLength;

  /**
   * Creates a defaulter for the given host.
   * @param host the layout host providing the default length
   */
  EdgeLengthDefaulter(LayoutHost host) {
    this.defaultLength = host;
  }

  public void apply(LayoutContext context, GraphData graphs) {
    ValueReader input = graphs.getGraph().getValueReader(LayoutHost.DEFAULT_LENGTH_KEY);
    EdgeCursor edges = graphs.getGraph().getEdgeCursor();
    while (edges.hasNext()) {
      LayoutEdge e = edges.current();
      EdgeState state = graphs.getEdgeState(e);
      // Only lengths of exactly 0 or 50 are replaced. Any other value is kept as it is.
      if (state.getValue() == 0.0 || state.getValue() == 50.0) {
        double value = defaultLength.getDefaultLength();
        if (input != null) {
          // A per-edge value replaces the host default only when it is strictly positive. Zero or
          // negative values fall back to the default.
          double v = input.getDouble(e);
          if (v > 0) {
            value = v;
          }
        }
        state.setLength(value);
      }
      // The cursor moves on after every edge, including edges that keep their length, so the loop
      // always ends.
      edges.advance();
    }
  }
}
