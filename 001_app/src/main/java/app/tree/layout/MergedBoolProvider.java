/*
 * Answers a boolean per element from a map of values set during layout, and falls back to the
 * wrapped reader when the map has no entry. ParentLayouter registers it for the movable key once
 * its helpers have run.
 */
package app.tree.layout;

import app.graph.Action2;
import app.reflect.Mapping;
import app.reflect.ValueReader;

class MergedBoolProvider extends Action2 {
    private final Mapping newMovableElements;
    private final ValueReader subDataProvider;
    private final ParentLayouter outer;

    MergedBoolProvider(ParentLayouter layouter, Mapping newElements, ValueReader dataProvider) {
        this.outer = layouter;
        this.newMovableElements = newElements;
        this.subDataProvider = dataProvider;
    }

    public boolean getBool(Object obj) {
        // A map entry holding false still wins; only a missing entry falls back to the reader.
        return this.newMovableElements.get(obj) != null ?
                this.newMovableElements.getBool(obj) : this.subDataProvider.getBool(obj);
    }
}
