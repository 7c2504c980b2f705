package layout.grouping;

import app.reflect.ValueReader;

// Provides the target id of an item, falling back to the target ids of the outer mappings.
class TargetIdMap extends app.graph.Action2 {

    private final ValueReader targetIds;
    private final GroupingMappings outer;

    TargetIdMap(GroupingMappings outer, ValueReader targetIds) {
        this.outer = outer;
        this.targetIds = targetIds;
    }

    /**
     * Looks up the local ids first and uses the outer target ids only when that gives null; both
     * being absent gives null.
     */
    public Object get(Object node) {
        Object result = targetIds.get(node);
        if (result == null) {
            return GroupingMappings.getTargetIds(outer) != null ? GroupingMappings.getTargetIds(outer).get(node) : null;
        }
        return result;
    }
}
