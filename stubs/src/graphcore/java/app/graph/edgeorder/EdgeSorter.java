// Stand-in for the graph library's absent core: the edge sorter that owns the sorted-edge comparator
package app.graph.edgeorder;

public class EdgeSorter {
}
