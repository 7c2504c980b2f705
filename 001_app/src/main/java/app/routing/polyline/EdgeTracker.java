package app.routing.polyline;

import app.layout.extras.BaseLayouter;
import app.reflect.Graph2;
import app.reflect.ValueReader;
import java.util.HashMap;
import java.util.Map;
import layout.organic.cage.DefaultLayouter;

/**
 * Base of the layout modules that run a layouter on their graph and narrow it to a selection:
 * the selection provider under a key is put aside while a run uses its own and put back afterwards.
 */
public abstract class EdgeTracker extends DebugFlags {
  /**
   * One set-aside provider per key; the later clear of a key overwrites the earlier entry.
   */
  private final Map<Object, ValueReader> savedSelections = new HashMap<>();

  public EdgeTracker(String name) {
    super(name);
  }

  /** Runs the layouter on the module's graph. */
  protected void execute(DefaultLayouter layouter) {
    layouter.doLayout(getGraph());
  }

  /** Runs the layouter on the module's graph. */
  protected void execute(BaseLayouter layouter) {
    layouter.doLayout(getGraph());
  }

  /** Puts the selection provider under the key aside (the key is then free). */
  protected void clearSelection(Graph2 graph, Object key) {
    // The provider is saved before the key is freed, so restoreSelection can put it back.
    savedSelections.put(key, graph.getDataProvider(key));
    graph.removeDataProvider(key);
  }

  /** Puts the provider set aside under the key back (or leaves the key free when there was none). */
  protected void restoreSelection(Graph2 graph, Object key) {
    // remove drops the saved entry, so restoring the same key twice frees the key the second time.
    ValueReader saved = savedSelections.remove(key);
    if (saved != null) {
      graph.addDataProvider(key, saved);
    } else {
      graph.removeDataProvider(key);
    }
  }
}
