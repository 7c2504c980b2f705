// Stand-in for the graph library's absent core: the polyline router's data-provider helper (hands back the provider the config holds)
package graph.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;

public class ProviderHelper {
  private final RouterSettings router;
  private LayoutGraph2 graph;

  public ProviderHelper(RouterSettings router) { this.router = router; }

  public ValueReader createProvider(LayoutGraph2 graph, RouterSettings router, ProviderConfig config) {
    this.graph = graph;
    return config.getProvider();
  }

  public void release(LayoutGraph2 graph) { this.graph = null; }
}
