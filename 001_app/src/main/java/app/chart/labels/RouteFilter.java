package app.chart.labels;

import app.graph.Action2;
import app.reflect.LayoutEdge;

/**
 * Accepts the edges that the host accepts.
 */
class RouteFilter extends Action2 {
    private final FilterHost host;

    RouteFilter(FilterHost host) {
        this.host = host;
    }

    /**
     * Non-edge arguments throw ClassCastException.
     */
    public boolean getBool(Object o) {
        return FilterHost.accepts(host, (LayoutEdge) o);
    }
}
