// Stand-in for the graph library's absent core: the base of the edge style appliers (hooks)
package app.layout.extras;

public class StyleApplier {
  private LayoutGraph2 graph;

  public void attach(LayoutGraph2 g) { graph = g; }

  public void apply(LayoutGraph2 g) { }

  /** Keeps the options as they are. */
  protected LayoutOptions adjustStyle(LayoutOptions options) { return options; }
}
