// Stand-in for the graph library's absent core: the layout data a routing stage works on
package app.layout.engine.stages;

import app.reflect.Graph2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import java.util.HashMap;
import java.util.Map;

public class StageData {
  private final StageGraph graph = new StageGraph();
  private Object values;
  private final Map<LayoutEdge, LayoutEdge> originals = new HashMap<>();

  public StageGraph getGraph() {
    return graph;
  }

  public Object getValues() {
    return values;
  }

  /** The original edge of a copied one, or the edge itself when none was recorded. */
  public LayoutEdge toEdge(LayoutEdge copy) {
    return originals.getOrDefault(copy, copy);
  }

  /** The graph of the layout data, with its edge settings. */
  public static class StageGraph {
    private final Graph2 graph = new Graph2();
    private EdgeSettingsMap edgeSettings;

    public EdgeCursor edges() {
      return graph.edges();
    }

    public EdgeSettingsMap edgeSettings() {
      return edgeSettings;
    }

    public void setEdgeSettings(EdgeSettingsMap settings) {
      edgeSettings = settings;
    }
  }
}
