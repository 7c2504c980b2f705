// Stand-in for the graph library's absent core: a layout stage (LayoutFinisher; lays out nothing)
package app.layout.extras;

public class LayoutFinisher {
  public static Object doLayout(LayoutGraph2 a0) {
    return null;
  }
}
