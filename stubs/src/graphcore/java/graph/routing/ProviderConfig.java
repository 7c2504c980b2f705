// Stand-in for the graph library's absent core: the polyline router's saved data-provider request (type, providers)
package graph.routing;

import app.graph.Action2;
import app.reflect.ValueReader;

public class ProviderConfig extends Action2 {
  private final byte type;
  private final ValueReader other;
  private final ValueReader provider;

  public ProviderConfig(byte type, ValueReader other, ValueReader provider) {
    this.type = type;
    this.other = other;
    this.provider = provider;
  }

  public ValueReader getProvider() { return provider; }

  public Object get(Object key) { return provider == null ? null : provider.get(key); }
}
