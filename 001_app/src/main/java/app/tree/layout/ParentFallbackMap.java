package app.tree.layout;

import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.graph.Action2;

/**
 * Retrieves the ID of the parent node from the new parent map, and if this one
 * does not provide a value, it retrieves the ID of the parent node from the
 * original data.
 */
  class ParentFallbackMap extends Action2 {
    private final ParentLayouter owner;
    /** The map with the new parent associations */
    private final Mapping newParentIdMap;
    /**
     * Provides the original ID of the parent node.
     */
    private final ValueReader origParentNodeIds;

    /**
     * The owner is stored but not read by this class.
     */
    ParentFallbackMap(ParentLayouter owner, Mapping newParentIdMap,
            ValueReader origParentNodeIds) {
        super();
        this.owner = owner;
        this.newParentIdMap = newParentIdMap;
        this.origParentNodeIds = origParentNodeIds;
    }

    /*
     * Retrieves the ID of the parent node from the new parent map, and if this
     * one does not provide a value, it retrieves the ID of the parent node from
     * the original data.
     */
    public Object get(Object element) {
        // A non-null value in the new map always overrides the original parent ID; only a null
        // result falls back.
        Object result = newParentIdMap.get(element);
        if (result != null)
            return result;
        return origParentNodeIds.get(element);
    }
}
