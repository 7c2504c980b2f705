// Stand-in for the graph library's absent core: the label binding provider of a provider binding (binds nothing)
package app.chart.labels2;

import app.graph.Action2;

public class BindingProvider extends Action2 {
  private final ProviderBinding binding;

  public BindingProvider(ProviderBinding binding) { this.binding = binding; }

  /** Nothing is bound. */
  public Object get(Object key) { return null; }
}
