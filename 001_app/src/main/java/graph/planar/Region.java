package graph.planar;
// h26b draft: members from their callers; bodies still to write.

public class Region {
  private Edge2 boundary;

  private boolean pending;

  private boolean openSide;

  private Object link;

  private boolean anchors;

  private int index;

  public int getIndex() {
    return index;
  }

  public boolean getAnchors() {
    return anchors;
  }

  public boolean hasEdge(int a0) {
    return false;
  }

  public Object getLink() {
    return link;
  }

  public boolean isBlocked(int a0) {
    return false;
  }

  public boolean hasOpenSide() {
    return openSide;
  }

  public Edge2 getEdgeAt(int a0) {
    return 0;
  }

  public int sideOf(Edge2 a0, int a1) {
    return 0;
  }

  public boolean isRelevant(int a0) {
    return false;
  }

  public boolean getPending() {
    return pending;
  }

  public Edge2 takeEdge() {
    return null;
  }

  public void setBoundary(Edge2 a0) {
    this.boundary = a0;
  }

  public void addEdge(Edge2 a0) {
  }

  public void getCut() {
  }
}
