/*
 * Orders nodes by the squared length of their size vector, with the largest first. Ties go to the
 * comparator held by the base class, or count as equal when no comparator is set.
 */
package app.tree.layout;

import app.geom.hull.DoublePoint;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

class NodeSizeComparator extends ComparatorHolder {
    private final LayoutGraph2 graph;

    NodeSizeComparator(LayoutGraph2 graph) {
        this.graph = graph;
    }

    public int compare(Object o1, Object o2) {
        LayoutNode node1 = (LayoutNode) o1;
        LayoutNode node2 = (LayoutNode) o2;
        DoublePoint point1 = this.graph.getNodeSize(node1);
        DoublePoint point2 = this.graph.getNodeSize(node2);
        // For example, sizes 3x4 and 2x2 give 25 - 8 = 17, which is positive, so the 3x4 node
        // sorts first.
        double difference = point1.getX() * point1.getX()
                + point1.getY() * point1.getY() -
                (point2.getX() * point2.getX()
                        + point2.getY() * point2.getY());
        if (difference > 0.0) {
            return -1;
        } else if (difference < 0.0) {
            return 1;
        }
        return this.getComparator() != null
                ? this.getComparator().compare(o1, o2) : 0;
    }
}
