package layout.organic.cage;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link SpringSystem}: its center, its springs and the spring force (the summed
 * spring lengths) gathered in a round. Applying the force moves a free node, that has springs and
 * force, to the mean of its spring partners.
 */
public class SpringNode {
  private final LayoutNode node;
  private final boolean fixed;
  private final boolean layered;
  private final double spacingFactor;
  private final Rect bounds;
  private final List<SpringEdge> springs = new ArrayList<>();
  private double x;
  private double y;
  private double force;

  public SpringNode(LayoutNode node, boolean fixed, Rect bounds, double spacingFactor, boolean layered) {
    this.node = node;
    this.fixed = fixed;
    this.bounds = bounds;
    this.spacingFactor = spacingFactor;
    this.layered = layered;
    // Starts at the bounds' center: x 10 with width 20 gives 20.
    this.x = bounds.getX() + bounds.getWidth() / 2;
    this.y = bounds.getY() + bounds.getHeight() / 2;
  }

  public LayoutNode getNode() {
    return node;
  }

  public Point2 getPosition() {
    return new Point2(x, y);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public boolean isFixed() {
    return fixed;
  }

  public boolean isLayered() {
    return layered;
  }

  public double getForce() {
    return force;
  }

  public void addForce(double f) {
    force += f;
  }

  public void addSpring(SpringEdge e) {
    springs.add(e);
  }

  public List<SpringEdge> getSprings() {
    return springs;
  }

  public void applyForce() {
    // Fixed nodes, nodes with no positive force, and nodes without springs stay put. The empty
    // check also avoids dividing by zero.
    if (!fixed && force > 0 && !springs.isEmpty()) {
      double sx = 0;
      double sy = 0;
      for (SpringEdge e : springs) {
        SpringNode other = e.opposite(this);
        // Reads partners' current coordinates. A partner already moved by its own applyForce
        // counts at its new place, so call order matters.
        sx += other.x;
        sy += other.y;
      }
      // Mean of the partners: partners at (0, 0) and (10, 4) put the node at (5, 2). Two springs
      // to one partner weigh it twice.
      x = sx / springs.size();
      y = sy / springs.size();
    }
    // Cleared even when the node did not move, so each round starts from zero.
    force = 0;
  }

  /** Drops the springs and the gathered force before the springs are built anew. */
  public void reset() {
    springs.clear();
    force = 0;
  }
}
