/*
 * Orders edges by the distance stored for their head nodes in the layouter's distance map. Gaps up
 * to 1000 count as ties, which the heads' zone values then decide. Distances 200 and 1100 differ
 * by 900, so zones decide; with 2500 against 1000, the first edge sorts after.
 */
package app.layout.align;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.ComparatorUtil;
import app.util.Ordered;
import java.util.Comparator;

class ZoneComparator implements Comparator, Ordered
{
    private final ZoneLayouter outer;
    
    ZoneComparator(final ZoneLayouter outer) {
        this.outer = outer;
    }
    
    public int compare(final Object o, final Object o2) {
        final LayoutNode head = ((LayoutEdge)o).getHead();
        final LayoutNode head2 = ((LayoutEdge)o2).getHead();
        final double double1 = ZoneLayouter.distances(this.outer).getDouble(head);
        final double double2 = ZoneLayouter.distances(this.outer).getDouble(head2);
        if (double1 > double2 + 1000.0) {
            return 1;
        }
        if (double1 + 1000.0 < double2) {
            return -1;
        }
        final int zone = this.outer.zoneOf(head).getValue();
        final int zone2 = this.outer.zoneOf(head2).getValue();
        return ComparatorUtil.compare(zone, zone2);
    }
}
