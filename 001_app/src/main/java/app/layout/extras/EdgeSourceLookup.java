/*
 * Maps a layout edge to its entry in the holder's edge source map, passed through the original
 * provider when there is one. Keys that are not edges, and edges with no entry, give null.
 */
package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

class EdgeSourceLookup
    extends Action2 {
  private final ValueReader originalProvider;
  private final LayoutDataHolder holder;

  EdgeSourceLookup(LayoutDataHolder holder, ValueReader originalProvider) {
    this.holder = holder;
    this.originalProvider = originalProvider;
  }

  public Object get(Object key) {
    if (key instanceof LayoutEdge) {
      Object source = LayoutDataHolder.getEdgeSourceMap(this.holder).get(key);

      try {
        if (source != null) {
          // Without an original provider, the raw source object is returned.
          return this.originalProvider != null ? this.originalProvider.get(source) : source;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }

    return null;
  }
}
