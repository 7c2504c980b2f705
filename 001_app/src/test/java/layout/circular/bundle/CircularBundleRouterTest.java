package layout.circular.bundle;

import app.geom.hull.Point2;
import app.layout.extras.CachedGraph;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CircularBundleRouterTest {
    /** The router's chain logic, without control points of its own. */
    static class Router extends CircularBundleRouter {
        Router(LayoutGraph2 g) {
            graph = g;
            nodeInfos = g.createNodeMap();
        }

        protected Point2[] computeControlPoints(LayoutEdge edge, double stren, boolean reverse) {
            return new Point2[0];
        }

        public boolean canLayout(LayoutGraph2 g) {
            return true;
        }

        public void doLayout(LayoutGraph2 g) {
        }
    }

    @Test
    void quadraticSplineOfAStraightLineSimplifiesToItsEnds() {
        List<?> pts = CircularBundleRouter.sampleSpline(
            new Point2[] {new Point2(0, 0), new Point2(50, 0), new Point2(100, 0)});
        assertEquals(2, pts.size());
        assertEquals(0, ((Point2) pts.get(0)).x, 1e-9);
        // sampling steps by 0.01 and may stop just short of t = 1
        assertEquals(100, ((Point2) pts.get(1)).x, 1.0 + 1e-9);
        assertTrue(CircularBundleRouter.sampleSpline(new Point2[] {new Point2(0, 0), new Point2(1, 1)}).isEmpty());
    }

    @Test
    void bentSplineKeepsItsPeakInsideTheControlHull() {
        List<?> pts = CircularBundleRouter.sampleSpline(
            new Point2[] {new Point2(0, 0), new Point2(50, 100), new Point2(100, 0)});
        assertTrue(pts.size() > 3);
        double maxY = 0;
        for (Object o : pts) {
            Point2 p = (Point2) o;
            assertTrue(p.y >= -1e-9 && p.y <= 50 + 1e-9);
            maxY = Math.max(maxY, p.y);
        }
        // the quadratic Bezier's top at t = 1/2
        assertEquals(50, maxY, 0.5);
        // bent the other way round, the curve keeps its points as well
        assertTrue(CircularBundleRouter.sampleSpline(
            new Point2[] {new Point2(0, 0), new Point2(50, -100), new Point2(100, 0)}).size() > 3);
    }

    @Test
    void chainsFollowTheNodeInfoLinksAndMeetAtTheFirstSharedNode() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        Router r = new Router(g);
        r.initNodeInfos();
        assertFalse(r.isBundleNode(a));
        NodeInfo ia = new NodeInfo(0), ib = new NodeInfo(0), ic = new NodeInfo(0), id = new NodeInfo(0);
        ia.setBoth(b);
        ib.setBoth(c);
        id.setBoth(c);
        r.setNodeInfo(a, ia);
        r.setNodeInfo(b, ib);
        r.setNodeInfo(c, ic);
        r.setNodeInfo(d, id);
        assertTrue(r.isBundleNode(a));
        TNodeList chain = r.collectChain(a, CircularBundleRouter.DIR_BOTH);
        assertEquals(List.of(a, b, c), new ArrayList<Object>(chain));
        assertEquals(List.of(a, b), new ArrayList<Object>(r.collectPath(a, b, CircularBundleRouter.DIR_BOTH)));
        // a's chain a-b-c meets d's chain d-c at c
        assertSame(c, r.selectBundleNeighbor(a, d, CircularBundleRouter.DIR_BOTH));
        // a node without links stands alone and is its own choice
        assertSame(c, r.selectBundleNeighbor(c, a, CircularBundleRouter.DIR_BOTH));
    }
}
