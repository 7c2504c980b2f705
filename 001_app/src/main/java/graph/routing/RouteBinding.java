/*
 * Holds a grouping data object together with the route point it is bound to; both are set once and
 * only read back.
 */
package graph.routing;

import app.layout.extras.GroupingData;

/**
 * Binds grouping data to a route point.
 */
class RouteBinding {
    private GroupingData route;
    private RoutePoint point;

    RouteBinding(GroupingData route, RoutePoint point) {
        this.route = route;
        this.point = point;
    }

    GroupingData getRoute() {
        return route;
    }

    RoutePoint getPoint() {
        return point;
    }
}
