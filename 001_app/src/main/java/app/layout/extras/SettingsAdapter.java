package app.layout.extras;

import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;

/**
 * Reads and writes an edge map of the original graph for the edges of a {@link LayoutDataHolder}.
 */
class SettingsAdapter extends RowTableModel {
  private final LayoutDataHolder holder;

  SettingsAdapter(LayoutDataHolder holder, EdgeSettingsMap target) {
    super(holder, target);
    this.holder = holder;
  }

  Object lookup(Object key) {
    // Keys that are not edges, and edges with no entry in the source map, give null.
    return key instanceof LayoutEdge ? LayoutDataHolder.getEdgeSourceMap(holder).get(key) : null;
  }
}
