// Stand-in for the graph library's absent core: c (the graph loader service a layout task attaches to its graph)
package C.f.C;

public class c {
  private app.reflect.Graph2 graph;

  public void attach(app.reflect.Graph2 graph) {
    this.graph = graph;
  }
}
