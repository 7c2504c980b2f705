/*
 * Adapts one component to Action2's boolean test: getBool casts the key to LayoutNode and reports
 * whether that component contains it.
 */
package app.chart.labels;

import app.reflect.LayoutNode;
import app.graph.Action2;

class ComponentFilter extends Action2 {
    final private IncrementalLayouter outer;
    final private AngleOrder component;

    ComponentFilter(IncrementalLayouter outer, AngleOrder component) {
        this.outer = outer;
        this.component = component;
    }

    @Override
    public boolean getBool(Object key) {
        return component.contains((LayoutNode) key);
    }
}
