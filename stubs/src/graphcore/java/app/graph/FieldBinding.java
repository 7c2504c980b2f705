// Stand-in for the graph library's absent core: graph partitioning (clustering); puts the nodes of each connected component into one partition and computes no clustering.
package app.graph;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;

import java.util.ArrayDeque;

public final class FieldBinding {
    private FieldBinding() {
    }

    /** Stores a partition number (0, 1, ...) for each node in result: one per connected component. */
    public static void apply(Graph2 graph, Mapping result, boolean directed, int minPartitions, int maxPartitions, Object weights) {
        int next = 0;
        for (NodeCursor nc = graph.nodes(); nc.hasCurrent(); nc.next()) {
            LayoutNode start = nc.node();
            if (result.get(start) != null) {
                continue;
            }
            Integer id = Integer.valueOf(next++);
            ArrayDeque queue = new ArrayDeque();
            result.put(start, id);
            queue.add(start);
            while (!queue.isEmpty()) {
                LayoutNode v = (LayoutNode) queue.removeFirst();
                for (EdgeCursor ec = v.edges(); ec.hasCurrent(); ec.next()) {
                    LayoutEdge e = ec.edge();
                    LayoutNode w = e.opposite(v);
                    if (result.get(w) == null) {
                        result.put(w, id);
                        queue.add(w);
                    }
                }
            }
        }
    }
}
