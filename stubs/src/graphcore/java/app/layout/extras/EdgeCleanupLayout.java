// Stand-in for the graph library's absent core: a layout stage (EdgeCleanupLayout; lays out nothing)
package app.layout.extras;

public class EdgeCleanupLayout {
  public void doLayout(LayoutGraph2 a0) {
  }
}
