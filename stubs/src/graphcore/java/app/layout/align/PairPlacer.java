// Stand-in for the graph library's absent core: the two-children node placer of the tree layouter (orientations, alignment, direction)
package app.layout.align;

public class PairPlacer {
  private final Object first;
  private final Object second;
  private int direction;

  public PairPlacer(Object first, Object second) { this.first = first; this.second = second; }

  public void setAlignment(Object alignment) { }
  public void setDirection(int direction) { this.direction = direction; }
}
