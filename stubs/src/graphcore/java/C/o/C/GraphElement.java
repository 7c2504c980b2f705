// Stand-in for the graph library's absent core: a graph element a GraphML read created.
package C.o.C;

public interface GraphElement {
}
