// Stand-in for the graph library's absent core: the model provider GraphMLHandler binds for graphs with an extension.
package C.o.C.m;

public interface K {
}
