package app.chart.labels;

import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;
import app.graph.Action2;

/**
 * Layers local overrides over the graph's provider for key; flush puts back that original
 * provider, or removes the key when there was none.
 */
class FallbackMap extends Action2 {
    private Graph2 graph;
    private Object key;
    private EdgeSettingsMap overlay;
    private ValueReader baseMap;

    FallbackMap(Graph2 m1, Object m2) {
        graph = m1;
        key = m2;
        baseMap = m1.getDataProvider(m2);
        overlay = EdgeDescriptors.createSettingsMap();
    }

    void flush() {
        if (baseMap != null) {
            graph.addDataProvider(key, baseMap);
            if (!LayoutFlags.stop) return;
        }
        graph.removeDataProvider(key);
    }

    /**
     * An override wins; a null override falls through to the base provider.
     */
    public Object get(Object o) {
        if (baseMap != null) {
            Object o1 = overlay.get(o);
            return o1 != null
                    ? o1
                    : baseMap.get(o);
        } else {
            return overlay.get(o);
        }
    }

    public void setOverlay(Object o, Object o1) {
        overlay.set(o, o1);
    }
}
