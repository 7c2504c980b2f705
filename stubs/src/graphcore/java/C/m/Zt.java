// Stand-in for the graph library's absent core: a data provider put in place of a graph's provider under a key, reading through to it.
package C.m;

import app.graph.Action2;
import app.reflect.Graph2;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;

public class Zt implements ValueReader {
  private Graph2 graph;
  private Object key;
  private ValueReader wrapped;

  /** Takes the graph's provider under the key and puts this one in its place. */
  public void wrap(Graph2 graph, Object key) {
    this.graph = graph;
    this.key = key;
    wrapped = graph.getDataProvider(key);
    graph.addDataProvider(key, this);
  }

  /** Puts the original provider back. */
  public void unwrap() {
    if (graph != null && graph.getDataProvider(key) == this) graph.addDataProvider(key, wrapped);
  }

  public void dispose() {
    unwrap();
    graph = null;
  }

  public ValueReader getWrappedProvider() { return wrapped; }

  public ValueReader getWrappingProvider() { return this; }

  public NodeValueMap getDataMapView() {
    return new Action2() {
      @Override public Object get(Object k) { return Zt.this.get(k); }
      @Override public int getInt(Object k) { return Zt.this.getInt(k); }
      @Override public double getDouble(Object k) { return Zt.this.getDouble(k); }
      @Override public boolean getBool(Object k) { return Zt.this.getBool(k); }
    };
  }

  public Object get(Object o) { return wrapped == null ? null : wrapped.get(o); }

  public int getInt(Object o) { return wrapped == null ? 0 : wrapped.getInt(o); }

  public double getDouble(Object o) { return wrapped == null ? 0 : wrapped.getDouble(o); }

  public boolean getBool(Object o) { return wrapped != null && wrapped.getBool(o); }
}
