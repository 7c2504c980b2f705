package app.layout.extras.routing;

import app.graph.ComparatorUtil;
import app.layout.extras.GroupingInfo;
import app.reflect.LayoutEdge;

import java.util.Comparator;

/**
 * orders edges by the relative position of the sides given by their
 * upper and lower grouping info
 */
final class SideOrderComparator implements Comparator {
 /**
  * Maps the relative side, 0 to 3, to an ordering slot. Only relative side 2 gets slot 1.
  */
 int[] sideOrder = {0, 0, 1, 0};
    private final RouterConfig owner;

    SideOrderComparator(RouterConfig owner) {

        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        final GroupingInfo gi0 = owner.getUpperInfo((LayoutEdge)o1),
                gi1 = owner.getUpperInfo((LayoutEdge)o2);
        final GroupingInfo gi0r = owner.getLowerInfo((LayoutEdge)o1),
                gi1r = owner.getLowerInfo((LayoutEdge)o2);
        // side of the upper info
        final int si0 = IntMath.mod(gi0.getSide(), 2),
                si1 = IntMath.mod(gi1.getSide(), 2);
        // side of the lower info
        final int si0r = IntMath.mod(gi0r.getSide(), 0),
                si1r = IntMath.mod(gi1r.getSide(), 0);
        // relative side position
        final int side0 = ((si0r + 4) - si0) & 3,
                side1 = ((si1r + 4) - si1) & 3;
        // When both edges have relative side 2, they are ordered descending by the smaller of
        // their two side values.
        if (side0 == 2 && side1 == 2) {
            return ComparatorUtil.compare(Math.min(si1, si1r), Math.min(si0, si0r));
        }
        final int slot0 = sideOrder[side0],
                slot1 = sideOrder[side1];
        // Within one slot, edges are ordered ascending by their upper side.
        if (slot0 == slot1) {
            return ComparatorUtil.compare(si0, si1);
        }
        return ComparatorUtil.compare(slot0, slot1);
    }
}
