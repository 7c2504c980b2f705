// Stand-in for the graph library's absent core: RealizerFactory (the hierarchy's factory of inner graphs)
package C.f;

public class RealizerFactory {
  /** A new, empty view graph for the hierarchy, made on behalf of o (a folder node or a graph). */
  public app.reflect.Graph2 createGraph(Object o) {
    return new diagram.view.Graph2();
  }
}
