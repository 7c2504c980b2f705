// Stand-in for the graph library's absent core: a GraphML model writer as GraphMLHandler registers it.
package C.o.C.m;

public interface ModelWriter {
}
