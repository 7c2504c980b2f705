package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class SpringEdge {
  private double length;

  private SpringNode secondNode;

  private SpringNode firstNode;

  private SpringNode c0_1;

  private SpringNode c0_0;

  public SpringEdge(SpringNode a0, SpringNode a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public SpringNode getFirstNode() {
    return firstNode;
  }

  public SpringNode getSecondNode() {
    return secondNode;
  }

  public double getLength() {
    return length;
  }

  public void setFirstNode(SpringNode a0) {
    this.firstNode = a0;
  }

  public void setSecondNode(SpringNode a0) {
    this.secondNode = a0;
  }
}
