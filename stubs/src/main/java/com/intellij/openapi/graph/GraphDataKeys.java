// Stand-in for the host's graph library: GraphDataKeys, the data keys of graph views and the data providers put on their components.
package com.intellij.openapi.graph;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.EdtNoGetDataProvider;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import javax.swing.JComponent;

public final class GraphDataKeys {
  public static final DataKey<GraphBuilder<?, ?>> GRAPH_BUILDER = DataKey.create("Graph.Builder");
  private static final String PROVIDERS = "GraphDataKeys.providers";

  private GraphDataKeys() { }

  @SuppressWarnings("unchecked")
  public static void addDataProvider(JComponent component, EdtNoGetDataProvider provider) {
    List<EdtNoGetDataProvider> providers = (List<EdtNoGetDataProvider>)component.getClientProperty(PROVIDERS);
    if (providers == null) component.putClientProperty(PROVIDERS, providers = new ArrayList<>());
    providers.add(provider);
  }

  /** The data under the id that the providers put on the view's component give. */
  @SuppressWarnings("unchecked")
  public static Object getData(Graph2DView view, String dataId) {
    List<EdtNoGetDataProvider> providers = (List<EdtNoGetDataProvider>)view.getJComponent().getClientProperty(PROVIDERS);
    if (providers == null) return null;
    Map<String, Object> data = new HashMap<>();
    DataSink sink = new DataSink() {
      @Override public <T> void set(DataKey<T> key, T value) { data.putIfAbsent(key.getName(), value); }
      @Override public <T> void lazy(DataKey<T> key, Supplier<? extends T> value) { data.putIfAbsent(key.getName(), value.get()); }
    };
    for (EdtNoGetDataProvider provider : providers) provider.dataSnapshot(sink);
    return data.get(dataId);
  }
}
