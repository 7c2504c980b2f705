// Stand-in for the graph library's absent core: GenericTreeLayouterCore, a type the graph API wrappers hand on (no member is called).
package engine.layout.tree;

public class GenericTreeLayouterCore {
}
