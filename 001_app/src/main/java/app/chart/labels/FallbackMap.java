/*
 * Layers per-item values over the data provider that the graph held under key when this map was
 * built. get returns an overlay value if one is set, otherwise the base provider's value, or only
 * the overlay when there was no base. flush puts the saved base back under key, or removes key
 * when no base existed.
 */
package app.chart.labels;

import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;
import app.graph.Action2;

class FallbackMap extends Action2 {
    private Graph2 graph;
    private Object key;
    private EdgeSettingsMap overlay;
    private ValueReader baseMap;

    FallbackMap(Graph2 graph, Object key) {
        this.graph = graph;
        this.key = key;
        baseMap = graph.getDataProvider(key);
        overlay = EdgeDescriptors.createSettingsMap();
    }

    void flush() {
        if (baseMap != null) {
            graph.addDataProvider(key, baseMap);
            if (!LayoutFlags.stop) return;
        }
        graph.removeDataProvider(key);
    }

    public Object get(Object item) {
        if (baseMap != null) {
            // A null overlay value counts as unset, so the base value shows through.
            Object value = overlay.get(item);
            return value != null
                    ? value
                    : baseMap.get(item);
        } else {
            return overlay.get(item);
        }
    }

    public void setOverlay(Object item, Object value) {
        overlay.set(item, value);
    }
}
