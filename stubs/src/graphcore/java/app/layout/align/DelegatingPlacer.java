// Stand-in for the graph library's absent core: the delegating node placer of the tree layouter (orientation and its two placers)
package app.layout.align;

public class DelegatingPlacer {
  private final Object orientation;
  private final Object primary;
  private final Object secondary;

  public DelegatingPlacer(Object orientation, Object primary, Object secondary) {
    this.orientation = orientation;
    this.primary = primary;
    this.secondary = secondary;
  }
}
