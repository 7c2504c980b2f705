package app.tree.layout;

import app.graph.Action2;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

/**
 * The source group id of an edge whose direction the layouter reversed is read from the target
 * ids, and the other way round (the mirror of {@link GroupIdProvider}).
 */
public class ReverseGroupIdProvider extends Action2 {
  private final ParentLayouter outer;
  private final EdgeSettingsMap reversedEdges;
  private final ValueReader forwardIds;
  private final ValueReader reverseIds;

  public ReverseGroupIdProvider(ParentLayouter outer, EdgeSettingsMap reversedEdges, ValueReader forwardIds, ValueReader reverseIds) {
    this.outer = outer;
    this.reversedEdges = reversedEdges;
    this.forwardIds = forwardIds;
    this.reverseIds = reverseIds;
  }

  public Object get(Object edge) {
    // A reversed edge reads the forward ids and any other edge the reverse ids; a null id source
    // gives null rather than an error.
    ValueReader ids = reversedEdges.getBool(edge) ? forwardIds : reverseIds;
    return ids == null ? null : ids.get(edge);
  }
}
