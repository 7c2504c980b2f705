package app.chart.labels;

import app.graph.Action2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import java.util.HashMap;
import java.util.Map;

/**
 * A marker provider put on the graph under a key for one step: edges set on it answer their value;
 * {@link #restore} puts the provider that was there before back.
 */
public class ObjectUtils extends Action2 {
  private final LayoutGraph2 graph;
  private final Object key;
  private final ValueReader previous;
  private final Map<Object, Object> values = new HashMap<>();

  public ObjectUtils(LayoutGraph2 graph, Object key) {
    this.graph = graph;
    this.key = key;
    // The provider is captured at construction, so restore reinstates the one present then, even
    // if it was replaced since.
    this.previous = graph.getDataProvider(key);
  }

  public void set(LayoutEdge edge, Object value) { values.put(edge, value); }

  public Object get(Object edge) { return values.get(edge); }

  /**
   * Any non-null value reads as true, Boolean.FALSE included.
   */
  public boolean getBool(Object edge) { return values.get(edge) != null; }

  public void restore() {
    if (previous != null) {
      graph.addDataProvider(key, previous);
    } else {
      // Without an earlier provider, the key is removed from the graph entirely.
      graph.removeDataProvider(key);
    }
  }
}
