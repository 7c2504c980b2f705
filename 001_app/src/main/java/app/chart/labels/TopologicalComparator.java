/*
 * Orders nodes by a topological rank of the constraint graph, computed once at construction; a
 * cyclic graph is rejected with a RuntimeException. Ranks are looked up by node index, so any
 * compared node must belong to that graph.
 */
package app.chart.labels;

import graph.layout.TopologicalSort;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.graph.ComparatorUtil;

import java.util.Comparator;

class TopologicalComparator implements Comparator {
    int[] rank;

    TopologicalComparator(Graph2 m1) {
        if (TopologicalSort.isCyclic(m1))
            throw new RuntimeException("Found cycle in constraint graph!");
        rank = new int[m1.nodeCount()];
        TopologicalSort.topologicalSort(m1, rank);
    }

    public int compare(Object o, Object o1) {
        LayoutNode t = (LayoutNode) o;
        LayoutNode t1 = (LayoutNode) o1;
        return ComparatorUtil.compare(rank[t.index()], rank[t1.index()]);
    }
}
