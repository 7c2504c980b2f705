// Stand-in for the graph library's absent core: a GraphML model reader as GraphMLHandler registers it.
package C.o.C.input;

public interface ModelReader {
}
