// Stand-in for the graph library's absent core: a layout stage (RoutedLayout; lays out nothing)
package app.layout.extras;

public class RoutedLayout {
  public void doLayout(LayoutGraph2 a0) {
  }
}
