package graph.routing;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.CachedGraph;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SegmentEdgeTest {
    private final CachedGraph g = new CachedGraph();
    private final LayoutEdge edge = g.createEdge(g.createNode(), g.createNode());
    private final LineSegment horizontal = new LineSegment(new Point2(0, 0), new Point2(100, 0));
    private final LineSegment vertical = new LineSegment(new Point2(100, 80), new Point2(100, 0));

    private EdgeInfoDelegee info() {
        return new EdgeInfoDelegee(edge, List.of(new RoutedSegment(edge, 0, horizontal), new RoutedSegment(edge, 1, vertical)));
    }

    @Test
    void cornerBendIsCutAlongBothLegs() {
        SegmentEdge corner = SegmentEdge.createScaled(horizontal, vertical, info(), 0, 10);
        // the corner takes x from the vertical leg and y from the horizontal leg
        assertEquals(100, corner.getCenterX(), 0);
        assertEquals(0, corner.getCenterY(), 0);
        assertSame(edge, corner.getPort());
        LayoutNodeList pts = corner.getPoints();
        assertEquals(2, pts.size());
        Point2 onVertical = (Point2) pts.get(0);
        Point2 onHorizontal = (Point2) pts.get(1);
        // starting horizontally, the point on the vertical leg comes first
        assertEquals(100, onVertical.x, 0);
        assertEquals(10, Math.abs(onVertical.y), 1e-9);
        assertEquals(0, onHorizontal.y, 0);
        assertEquals(10, Math.abs(onHorizontal.x - 100), 1e-9);
        // the reserved area is the square of the extent at the corner
        Rect r = corner.getNode();
        assertEquals(10, r.getWidth(), 0);
        assertEquals(10, r.getHeight(), 0);
        assertTrue(corner.getItems().isEmpty());
    }

    @Test
    void legsInPathOrderMeetAtTheCorner() {
        LineSegment down = new LineSegment(new Point2(100, 0), new Point2(100, 80));
        EdgeInfoDelegee info = new EdgeInfoDelegee(edge, List.of(new RoutedSegment(edge, 0, horizontal), new RoutedSegment(edge, 1, down)));
        SegmentEdge corner = SegmentEdge.createScaled(horizontal, down, info, 0, 10);
        assertEquals(100, corner.getCenterX(), 0);
        assertEquals(0, corner.getCenterY(), 0);
    }

    @Test
    void bendBelowToleranceCollapsesToTheCorner() {
        SegmentEdge corner = SegmentEdge.createScaled(horizontal, vertical, info(), 0, 0);
        LayoutNodeList pts = corner.getPoints();
        assertEquals(1, pts.size());
        assertEquals(100, ((Point2) pts.get(0)).x, 0);
        assertEquals(0, ((Point2) pts.get(0)).y, 0);
    }

    @Test
    void groupedSegmentsAreTheCornersItems() {
        EdgeInfoDelegee info = info();
        SegmentGroupDelegee group = new SegmentGroupDelegee(new MaxSizer(0, 5), new java.util.ArrayList());
        info.getSegment(1).setGroup(group);
        SegmentEdge corner = SegmentEdge.createScaled(horizontal, vertical, info, 0, 4);
        assertEquals(List.of(group), corner.getItems());
        assertSame(group, corner.getPayload());
    }
}
