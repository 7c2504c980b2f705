// Stand-in for the graph library's absent core: the label binding provider wrapped around the place-with-edges data (hands that data on)
package app.chart.labels2;

import app.graph.Action2;
import app.reflect.ValueReader;

public class WrappedBindingProvider extends Action2 {
  private final ProviderBinding binding;
  private final ValueReader wrapped;

  public WrappedBindingProvider(ProviderBinding binding, ValueReader wrapped) { this.binding = binding; this.wrapped = wrapped; }

  public Object get(Object key) { return wrapped == null ? null : wrapped.get(key); }
}
