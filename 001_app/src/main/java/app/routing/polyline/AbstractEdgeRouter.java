package app.routing.polyline;

import app.chart.labels.ReferenceHolder;
import app.layout.extras.Layout;
import app.reflect.Graph2;
import app.reflect.ValueReader;
import diagram.view.ViewFactory;
import graph.animation.CellModel;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the edge router modules (a layout module, see {@link DebugFlags}): runs a router on the
 * module's graph, and saves and puts back the graph's data providers around a run.
 */
public abstract class AbstractEdgeRouter extends DebugFlags {
  private final Map<Object, ValueReader> savedProviders = new HashMap<>();
  private boolean buffered;
  private boolean routing;
  private CellModel cellModel;
  private ViewFactory viewFactory;

  public AbstractEdgeRouter(String name) {
    super(name);
  }

  public CellModel getCellModel() { return cellModel; }

  public ViewFactory getViewFactory() { return viewFactory; }

  public boolean isRouting() { return routing; }

  protected void setBuffered(boolean buffered) { this.buffered = buffered; }

  public boolean isBuffered() { return buffered; }

  protected String getModuleName() { return getName(); }

  /** Runs the module: modules that name their run {@link #runModule} are run through it. */
  protected void doLayout() {
    runModule();
  }

  /** The module's run, for modules that do not override {@link #doLayout}. */
  protected void runModule() {
  }

  /** Takes the router's own defaults (none beyond the options the module applied). */
  protected void applyDefaults(ReferenceHolder config) {
  }

  /** Runs the router on the module's graph. */
  protected void launchLayouter(Layout router) {
    routing = true;
    try {
      router.doLayout(getGraph());
    } finally {
      routing = false;
    }
  }

  /** Keeps the provider registered under the key so that {@link #restoreDataProvider} can put it back. */
  protected void backupDataProvider(Graph2 graph, Object key) {
    savedProviders.put(key, graph.getDataProvider(key));
  }

  /** Puts the saved provider back under the key (or removes the key when none was saved). */
  protected void restoreDataProvider(Graph2 graph, Object key) {
    ValueReader saved = savedProviders.remove(key);
    if (saved != null) {
      graph.addDataProvider(key, saved);
    } else {
      graph.removeDataProvider(key);
    }
  }
}
