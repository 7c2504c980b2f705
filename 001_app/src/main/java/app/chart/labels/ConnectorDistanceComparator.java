/*
 * Orders objects by ascending double value read from the distances mapping, so for example 2.5
 * sorts before 7.0.
 */
package app.chart.labels;

import app.graph.ComparatorUtil;
import app.reflect.Mapping;

import java.util.Comparator;

class ConnectorDistanceComparator implements Comparator {
    private final Mapping distances;
    private final LayoutFlags flags;

    ConnectorDistanceComparator(LayoutFlags flags, Mapping distances) {
        this.flags = flags;
        this.distances = distances;
    }

    public int compare(Object o, Object o1) {
        double distance = distances.getDouble(o);
        double otherDistance = distances.getDouble(o1);
        return ComparatorUtil.compare(distance, otherDistance);
    }
}
