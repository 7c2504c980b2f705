/*
 * Supplies preferred edge lengths while the bundle layouter runs. A value from the graph's
 * original preferred-length data wins when that data exists and holds a non-null entry for the
 * element; otherwise the shared edge-settings map answers. getDouble and get apply the same test.
 */
package app.tree.layout;

import app.graph.Action2;
import app.reflect.EdgeSettingsMap;

class PreferredLengthProvider extends Action2 {
    private final EdgeSettingsMap prefLengthMap;
    private final EdgeBundleLayouter outer;

    PreferredLengthProvider(EdgeBundleLayouter layouter, EdgeSettingsMap mapping) {
        this.outer = layouter;
        this.prefLengthMap = mapping;
    }

    public double getDouble(Object obj) {
        // The saved data is read through EdgeBundleLayouter's static accessor, so the result
        // follows whatever createTasks last saved.
        return EdgeBundleLayouter.getPreferredLengths(this.outer) != null
                && EdgeBundleLayouter.getPreferredLengths(this.outer).get(obj) != null ?
                EdgeBundleLayouter.getPreferredLengths(this.outer).getDouble(obj) :
                this.prefLengthMap.getDouble(obj);
    }

    public Object get(Object obj) {
        return EdgeBundleLayouter.getPreferredLengths(this.outer) != null
                && EdgeBundleLayouter.getPreferredLengths(this.outer).get(obj) != null ?
                EdgeBundleLayouter.getPreferredLengths(this.outer).get(obj) :
                this.prefLengthMap.get(obj);
    }
}
