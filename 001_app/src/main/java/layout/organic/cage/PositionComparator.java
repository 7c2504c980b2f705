/*
 * Sorts spring nodes by x ascending and, for equal x, by y ascending; nodes at the same position
 * compare equal.
 */
package layout.organic.cage;

import java.util.Comparator;

/**
 * A comparator that orders spring nodes by their
 * relative positions.
 */
class PositionComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        SpringNode sn1 = (SpringNode) o1;
        SpringNode sn2 = (SpringNode) o2;
        if (sn1.getX() < sn2.getX()) {
            return -1;
        } else if (sn1.getX() > sn2.getX()) {
            return 1;
        } else if (sn1.getY() < sn2.getY()) {
            return -1;
        } else if (sn1.getY() > sn2.getY()) {
            return 1;
        }
        return 0;
    }
}
