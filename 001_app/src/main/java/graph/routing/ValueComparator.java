/*
 * Orders obstacle objects ascending by the minimum of their range, comparing the two values
 * through ComparatorUtil.
 */
package graph.routing;

import app.graph.ComparatorUtil;
import java.util.Comparator;

class ValueComparator implements Comparator {
    private final RouterConfig routerConfig;

    ValueComparator(final RouterConfig routerConfig) {
        this.routerConfig = routerConfig;
    }

    public int compare(final Object o1, final Object o2) {
        // Either argument that is not an ObstacleDelegee raises a ClassCastException.
        final ObstacleDelegee crpn1 = (ObstacleDelegee)o1;
        final ObstacleDelegee crpn2 = (ObstacleDelegee)o2;
        return ComparatorUtil.compare(crpn1.getRange().getMin(), crpn2.getRange().getMin());
    }
}
