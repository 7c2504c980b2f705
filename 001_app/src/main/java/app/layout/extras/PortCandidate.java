package app.layout.extras;

import app.geom.hull.NodeSource;
import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

import java.util.ArrayList;

/**
 * Base for port candidates: axis extents, reach tests and the groups it belongs to.
 */
abstract class PortCandidate implements NodeSource {
    PortConnection flags;
    ArrayList groups = new ArrayList(2);

    abstract double getX();

    abstract double getMaxX();

    abstract double getY();

    abstract double getMaxY();

    /**
     * True picks the x axis, false the y axis.
     */
    double getCoordinate(boolean bool) {
        if (bool) return this.getX();
        return this.getY();
    }

    double getMaxCoordinate(boolean bool) {
        if (bool) return this.getMaxX();
        return this.getMaxY();
    }

    abstract int getKind();

    abstract boolean canReach(LayoutEdge layoutEdge, double sourceGap, double targetGap, PortRegion nodeBounds, PortConnection portConnection);

    abstract boolean canReachSegment(LayoutEdge layoutEdge, double sourceGap, double targetGap, Point2 start, Point2 end, PortConnection portConnection);

    abstract PortConnection findPortConnection(SegmentPortCandidate segmentPortCandidate, SegmentPortCandidate[][] segmentPortCandidates);

    /**
     * Throws when the candidate is in no group.
     */
    PortCandidateList getFirstGroup() {
        return (PortCandidateList) this.groups.get(0);
    }

    int getGroupCount() {
        return this.groups.size();
    }

    PortCandidateList getGroup(int i) {
        return (PortCandidateList) this.groups.get(i);
    }
}
