/*
 * Gives each edge a port group id from one of two readers, chosen by the edge's reversed flag in
 * an edge-settings map. A reader that is null yields null. ParentLayouter registers it for the
 * target group key, passing the source-side data first.
 */
package app.tree.layout;

import app.graph.Action2;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

class GroupIdProvider extends Action2 {
    private final EdgeSettingsMap reversedEdges;
    private final ValueReader sourceGroupIds;
    private final ValueReader targetGroupIds;
    private final ParentLayouter outer;

    GroupIdProvider(ParentLayouter layouter, EdgeSettingsMap map,
                           ValueReader valueReader1, ValueReader valueReader2) {
        this.outer = layouter;
        this.reversedEdges = map;
        this.sourceGroupIds = valueReader1;
        this.targetGroupIds = valueReader2;
    }

    public Object get(Object obj) {
        // A reversed edge reads the first reader, which is the source-side data, so its target id
        // is its original source id.
        return this.reversedEdges.getBool(obj) ? (
                this.sourceGroupIds == null ? null : this.sourceGroupIds.get(obj))
                : (this.targetGroupIds == null ? null : this.targetGroupIds.get(obj));
    }
}
