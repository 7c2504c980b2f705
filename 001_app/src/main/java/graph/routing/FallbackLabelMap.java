/*
 * Resolves an edge's label from the EdgeSettingsMap first and falls back to a second ValueReader
 * only when that map yields null.
 */
package graph.routing;

import app.graph.Action2;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

class FallbackLabelMap extends Action2 {
    private final EdgeSettingsMap edgeLabelMap;
    private final ValueReader originalEdgeLabelDp;

    FallbackLabelMap(final EdgeSettingsMap edgeLabelMap, final ValueReader originalEdgeLabelDp) {
        this.edgeLabelMap = edgeLabelMap;
        this.originalEdgeLabelDp = originalEdgeLabelDp;
    }

    public Object get(final Object key) {
        Object result = this.edgeLabelMap.get(key);
        if (result != null) {
            return result;
        }
        // The fallback reader is optional; without it, a key missing from the settings map yields
        // null.
        if (this.originalEdgeLabelDp != null) {
            return this.originalEdgeLabelDp.get(key);
        }
        return null;
    }
}
