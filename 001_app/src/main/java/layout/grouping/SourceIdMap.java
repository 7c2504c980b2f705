package layout.grouping;

import app.reflect.ValueReader;

// Provides the source id of an item, falling back to the source ids of the outer mappings.
class SourceIdMap extends app.graph.Action2 {

    private final ValueReader sourceIds;
    private final GroupingMappings outer;

    SourceIdMap(GroupingMappings outer, ValueReader sourceIds) {
        this.outer = outer;
        this.sourceIds = sourceIds;
    }

    /**
     * Looks up the local ids first and uses the outer source ids only when that gives null; both
     * being absent gives null.
     */
    public Object get(Object node) {
        Object result = sourceIds.get(node);
        if (result == null) {
            return GroupingMappings.getSourceIds(outer) != null ? GroupingMappings.getSourceIds(outer).get(node) : null;
        }
        return result;
    }
}
