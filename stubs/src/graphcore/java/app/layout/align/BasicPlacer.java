// Stand-in for the graph library's absent core: the basic node placer of the tree layouter (orientation, alignment; places nothing)
package app.layout.align;

public class BasicPlacer {
  private final Object orientation;

  public BasicPlacer() { this(Orientation.STANDARD); }

  public BasicPlacer(Object orientation) { this.orientation = orientation; }

  public void setAlignment(Object alignment) { }
}
