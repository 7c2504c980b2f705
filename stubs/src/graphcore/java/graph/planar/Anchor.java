// Stand-in for the graph library's absent core: a part of the planar embedder (an anchor: its edge, index, side and cut, as set)
package graph.planar;

public class Anchor extends Vertex {
  private final Edge2 edge;
  private final int index;
  private final Region owner;
  private final Cut cut = new Cut();
  private boolean flipped;
  private boolean detached;

  public Anchor(Edge2 edge, int index, Region owner) {
    this.edge = edge;
    this.index = index;
    this.owner = owner;
  }

  public Edge2 getEdge() { return edge; }
  public int getIndex() { return index; }
  /** The side the edge lies on: the given side, swapped when the anchor is flipped. */
  public int sideOf(Edge2 e, int side) { return flipped ? side ^ 1 : side; }
  public void flip() { flipped = !flipped; }
  public Cut getCut() { return cut; }
  public void detach() { detached = true; }
  /** The region the anchor belongs to. */
  public Region resolve() { return owner; }
}
