/*
 * Accepts an edge only when neither endpoint nor the edge itself is marked partial by the two
 * readers. A null reader counts as marking nothing, so with both readers null every edge passes.
 */
package app.chart.labels;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import app.graph.Action2;

class EdgeOutsidePartialFilter extends Action2 {
    private final LayoutFlags layoutFlags;
    private final ValueReader node2IsPartial;
    private final ValueReader edge2IsPartial;

    EdgeOutsidePartialFilter(LayoutFlags cc, ValueReader s1, ValueReader s2) {
        layoutFlags = cc;
        node2IsPartial = s1;
        edge2IsPartial = s2;
    }

    public boolean getBool(Object o) {
        LayoutEdge edge = (LayoutEdge) o;
        return (node2IsPartial == null || !node2IsPartial.getBool(edge.source()) && !node2IsPartial.getBool(edge.target())) && (edge2IsPartial == null || !edge2IsPartial.getBool(edge));
    }
}
