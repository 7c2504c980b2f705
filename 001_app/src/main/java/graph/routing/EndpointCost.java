/*
 * Prices the start and end endpoints of a route and exposes each endpoint's value.
 */
package graph.routing;

class EndpointCost {
    private static final int MEDIUM_COST = 100;

    private final Endpoint start;
    private final Endpoint end;

    EndpointCost(Endpoint start, Endpoint end) {
        this.start = start;
        this.end = end;
    }

    int startCost() {
        return costOf(start);
    }

    int endCost() {
        return costOf(end);
    }

    /**
     * Fixed is tested first, so an endpoint that is both fixed and medium costs 0; otherwise a
     * medium endpoint costs 100 and any other costs 10000.
     */
    private int costOf(Endpoint endpoint) {
        if (endpoint.isFixed()) return 0;
        return endpoint.isMedium() ? MEDIUM_COST : 10000;
    }

    Object getStartValue() {
        return start.getValue();
    }

    Object getEndValue() {
        return end.getValue();
    }
}
