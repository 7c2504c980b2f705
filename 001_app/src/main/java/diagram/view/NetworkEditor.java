package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Collections;
import java.util.Map;

/**
 * Learns, after each whole-graph copy made through a factory it wrapped, which nodes and edges of
 * the source became which copies.
 */
public class NetworkEditor {
    private Graph2 lastSource;
    /**
     * Empty rather than null before the first copy, so lookups simply return null.
     */
    private Map nodeMap = Collections.emptyMap();
    private Map edgeMap = Collections.emptyMap();

    /** A factory that copies as factory does and reports each finished copy here. */
    public NetworkConfig wrap(NetworkConfig factory) {
        // Copies made through the returned factory report their maps here through networkCopied.
        return new DelegatingEditListener(this, factory);
    }

    /** The graph copied last; null before the first copy. */
    public Graph2 getLastSource() {
        return lastSource;
    }

    /** Original node to copy, of the last copy. */
    public Map getNodeMap() {
        return nodeMap;
    }

    /** Original edge to copy, of the last copy. */
    public Map getEdgeMap() {
        return edgeMap;
    }

    /** The copy of the node in the last copy; null when it was not copied. */
    public LayoutNode copyOf(LayoutNode node) {
        return (LayoutNode) nodeMap.get(node);
    }

    public LayoutEdge copyOf(LayoutEdge edge) {
        // null when the edge was not copied in the last copy.
        return (LayoutEdge) edgeMap.get(edge);
    }

    static void networkCopied(NetworkEditor editor, Graph2 source, Map nodeMap, Map edgeMap) {
        // Each copy replaces the previous record; only the last copy is remembered.
        editor.lastSource = source;
        // A missing map becomes empty, so getNodeMap and copyOf never face null.
        editor.nodeMap = nodeMap != null ? nodeMap : Collections.emptyMap();
        editor.edgeMap = edgeMap != null ? edgeMap : Collections.emptyMap();
    }
}
