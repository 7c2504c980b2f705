package layout.organic.force;

import app.reflect.LayoutNode;

/**
 * The force model's state of one node: its position, size and physical values, and the force
 * gathered during the current step.
 */
public class NodeState {
  private final LayoutNode node;
  private final DefaultVector3 position;
  /**
   * Starts at zero and only grows through addForce; nothing in this class clears it.
   */
  private final DefaultVector3 force = new DefaultVector3();
  private double radius;
  /**
   * Mass starts at 1; friction, mobility, temperature and displacement start at 0.
   */
  private double mass = 1.0;
  private double friction;
  private double mobility;
  private double temperature;
  private double displacement;
  /**
   * Counts the nodes that name this one as parent. It changes only through addChild and
   * removeChild, which setParent calls.
   */
  private int children;

  public NodeState(LayoutNode node, double x, double y, double radius) {
    this.node = node;
    this.position = new DefaultVector3(x, y, 0);
    this.radius = radius;
  }

  public LayoutNode getNode() {
    return node;
  }

  /**
   * The live position, not a copy.
   */
  public Vector getPosition() {
    return position;
  }

  public double getX() {
    return position.getX();
  }

  public double getY() {
    return position.getY();
  }

  public double getZ() {
    return position.getZ();
  }

  public double getRadius() {
    return radius;
  }

  public void setRadius(double radius) {
    this.radius = radius;
  }

  public double getMass() {
    return mass;
  }

  public void setMass(double mass) {
    this.mass = mass;
  }

  public double getFriction() {
    return friction;
  }

  public void setFriction(double friction) {
    this.friction = friction;
  }

  public double getMobility() {
    return mobility;
  }

  public void setMobility(double mobility) {
    this.mobility = mobility;
  }

  public double getTemperature() {
    return temperature;
  }

  public void setTemperature(double temperature) {
    this.temperature = temperature;
  }

  public double getDisplacement() {
    return displacement;
  }

  public void setDisplacement(double displacement) {
    this.displacement = displacement;
  }

  /** Adds a force to the one gathered in this step. */
  public void addForce(ForceVector f) {
    force.addVector(f);
  }

  public Vector3 getForce() {
    return force;
  }

  /** Whether no node names this one as its parent (see {@link SelectionListener#setParent}). */
  public boolean isLeaf() {
    return children == 0;
  }

  void addChild() {
    children++;
  }

  /**
   * Must pair with an earlier addChild. Otherwise the count goes negative and isLeaf reports
   * false.
   */
  void removeChild() {
    children--;
  }
}
