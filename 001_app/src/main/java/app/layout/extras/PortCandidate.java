package app.layout.extras;

import app.geom.hull.NodeSource;
import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

import java.util.ArrayList;

/**
 * Base for port candidates: subclasses supply axis-parallel bounds, a kind number and the reach
 * tests, while the base keeps connection flags and the PortCandidateList groups the candidate
 * belongs to. getCoordinate and getMaxCoordinate let callers work along either axis with one code
 * path.
 */
abstract class PortCandidate implements NodeSource {
    LabelFlags flags;
    /**
     * Starts empty with room for two groups, and getFirstGroup throws IndexOutOfBoundsException
     * while it is empty.
     */
    ArrayList groups = new ArrayList(2);

    abstract double getX();

    abstract double getMaxX();

    abstract double getY();

    abstract double getMaxY();

    /**
     * A true alongX reads x and a false one reads y; the same flag in getMaxCoordinate gives the
     * far edge on that axis.
     */
    double getCoordinate(boolean alongX) {
        if (alongX) return this.getX();
        return this.getY();
    }

    double getMaxCoordinate(boolean alongX) {
        if (alongX) return this.getMaxX();
        return this.getMaxY();
    }

    abstract int getKind();

    abstract boolean canReach(LayoutEdge layoutEdge, double sourceGap, double targetGap, CubicBezier nodeBounds, LabelFlags portConnection);

    abstract boolean canReachSegment(LayoutEdge layoutEdge, double sourceGap, double targetGap, Point2 start, Point2 end, LabelFlags portConnection);

    abstract LabelFlags findPortConnection(EdgeRoute segmentPortCandidate, EdgeRoute[][] segmentPortCandidates);

    PortCandidateList getFirstGroup() {
        return (PortCandidateList) this.groups.get(0);
    }

    int getGroupCount() {
        return this.groups.size();
    }

    PortCandidateList getGroup(int i) {
        return (PortCandidateList) this.groups.get(i);
    }

    /** The left end of the candidate's box, under the name the segment candidates give it. */
    double getMinX() {
        return this.getX();
    }

    /** The edge the candidate belongs to; node candidates belong to none. */
    public LayoutEdge getEdge() {
        return null;
    }
}
