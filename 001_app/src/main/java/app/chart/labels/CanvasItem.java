/*
 * Answers value lookups by redirecting one chosen node: asking for the area representative returns
 * the id that nodeIdDP holds for the area group, while any other item goes to the original
 * group-parent reader.
 */
package app.chart.labels;

import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import app.graph.Action2;

class CanvasItem extends Action2 {
    private final LayoutNode areaRep;
    private final ValueReader nodeIdDP;
    private final LayoutNode areaGroup;
    private final ValueReader origGroupParentDP;
    private final AreaGroupContext context;

    CanvasItem(AreaGroupContext ci, LayoutNode t, ValueReader s1, LayoutNode t1, ValueReader s2) {
        context = ci;
        areaRep = t;
        nodeIdDP = s1;
        areaGroup = t1;
        origGroupParentDP = s2;
    }

    public Object get(Object o) {
        // The comparison is by reference, so only that exact node object takes the redirected
        // branch.
        if (o == areaRep) {
            return nodeIdDP.get(areaGroup);
        } else {
            return origGroupParentDP.get(o);
        }
    }
}
