package layout.organic.cage;

/**
 * A spring between two nodes of a {@link SpringSystem}; its length is the nodes' distance.
 */
public class SpringEdge {
  private SpringNode firstNode;
  private SpringNode secondNode;

  public SpringEdge(SpringNode firstNode, SpringNode secondNode) {
    this.firstNode = firstNode;
    this.secondNode = secondNode;
  }

  public SpringNode getFirstNode() {
    return firstNode;
  }

  public SpringNode getSecondNode() {
    return secondNode;
  }

  public void setFirstNode(SpringNode n) {
    this.firstNode = n;
  }

  public void setSecondNode(SpringNode n) {
    this.secondNode = n;
  }

  public double getLength() {
    // Euclidean distance of the centers: nodes at (0, 0) and (3, 4) give 5.
    return Math.hypot(secondNode.getX() - firstNode.getX(), secondNode.getY() - firstNode.getY());
  }

  /** The node at the other end. */
  public SpringNode opposite(SpringNode n) {
    // Any node other than the first, including one not on this spring, gets the first node back.
    return n == firstNode ? secondNode : firstNode;
  }
}
