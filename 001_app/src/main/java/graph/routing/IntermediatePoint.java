/*
 * Pairs a location with its point data; toString reports only the location, in the form
 * IntermediatePointData{location=...}, and leaves the data out.
 */
package graph.routing;

import app.geom.hull.Point2;

class IntermediatePoint {
    Point2 location;
    PointData data;

    public IntermediatePoint(Point2 location, PointData data) {
        this.location = location;
        this.data = data;
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();

        buffer.append("IntermediatePointData").append('{');
        buffer.append("location=").append(location);
        buffer.append('}');
        return buffer.toString();
    }
}
