/*
 * Combines two sources of layout data. Nodes and edges that are in the graph when the layer is
 * built are answered by the delegate provider; all others are answered by the graph itself. The
 * constructor records those element identities as weak map keys. Each getter checks that
 * membership and routes the query. The delegated path falls back to the graph when the delegate
 * throws NullPointerException. getBounds merges both halves by growing the delegate's rectangle
 * with the boxes of elements that were not recorded.
 */
package diagram.view;

import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutDataProvider2;
import app.layout.extras.NodeLabelLayout2;

final class CachingLayer implements LayoutDataProvider2 {
    CachingLayer(final Graph2 graph, final LayoutDataProvider2 delegate) {
        final boolean inTriage = Diagram.flag;
        this.graph = graph;
        this.delegate = delegate;

        // Only key presence matters, so every value is null. Because the map is weak, an entry
        // disappears once its node is otherwise unreachable, and a later lookup for it goes to the
        // graph.
        delegatedNodes = new WeakHashMap();
        for (NodeCursor nc = graph.getNodeCursor(); nc.hasMore(); nc.moveNext()) {
            final Object node = nc.current();
            delegatedNodes.put(node, null);
            if (inTriage) break;
        }

        delegatedEdges = new WeakHashMap();
        for (EdgeCursor ec = graph.getEdgeCursor(); ec.hasMore(); ec.moveNext()) {
            final Object edge = ec.current();
            delegatedEdges.put(edge, null);
            if (inTriage) break;
        }
    }

    public LayoutBox getBox(final Object node) {
        // A node counts as delegated only if it was recorded at construction. Nodes added to the
        // graph afterwards are always answered by the graph.
        return delegatedNodes.containsKey(node) ? safeGetBox(node) : graph.getBox(node);
    }

    public LabelContext getCandidateList(final Object edge) {
        return delegatedEdges.containsKey(edge) ? safeGetCandidate(edge) : graph.getCandidateList(edge);
    }

    public NodeLabelLayout2[] getLabels(final Object node) {
        return delegatedNodes.containsKey(node) ? safeGetLabels(node) : graph.getLabels(node);
    }

    public EdgeLabelLayout2[] getPorts(final Object edge) {
        return delegatedEdges.containsKey(edge) ? safeGetPorts(edge) : graph.getPorts(edge);
    }

    public Rectangle getBounds() {
        final boolean inTriage = Diagram.flag;

        final Rectangle result = delegate.getBounds();

        // Recorded elements are left to the delegate's rectangle; only elements added after
        // construction grow the result with their own boxes from the graph.
        for (NodeCursor nc = graph.getNodeCursor(); nc.hasMore(); nc.moveNext()) {
            final Object node = nc.current();
            if (!delegatedNodes.containsKey(node)) graph.nodeBox(node).includeIn(result);
            if (inTriage) break;
        }

        for (EdgeCursor ec = graph.getEdgeCursor(); ec.hasMore(); ec.moveNext()) {
            final Object edge = ec.current();
            if (!delegatedEdges.containsKey(edge)) graph.edgeBox(edge).includeIn(result);
            if (inTriage) break;
        }

        return result;
    }

    /**
     * A NullPointerException from the delegate is swallowed and the same query is answered by the
     * graph. Any other exception still propagates to the caller.
     */
    private LayoutBox safeGetBox(final Object node) {
        try {
            return delegate.getBox(node);
        } catch (final NullPointerException ignore) {}
        return graph.getBox(node);
    }

    private LabelContext safeGetCandidate(final Object edge) {
        try {
            return delegate.getCandidateList(edge);
        } catch (final NullPointerException ignore) {}
        return graph.getCandidateList(edge);
    }

    private NodeLabelLayout2[] safeGetLabels(final Object node) {
        try {
            return delegate.getLabels(node);
        } catch (final NullPointerException ignore) {}
        return graph.getLabels(node);
    }

    private EdgeLabelLayout2[] safeGetPorts(final Object edge) {
        try {
            return delegate.getPorts(edge);
        } catch (final NullPointerException ignore) {}
        return graph.getPorts(edge);
    }

    private final Map delegatedNodes;

    private final Map delegatedEdges;

    private final Graph2 graph;

    private final LayoutDataProvider2 delegate;
}
