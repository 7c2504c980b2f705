package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class NodeState {
  private Object displacement;

  private double temperature;

  private boolean mobility;

  private double z;

  private double y;

  private double x;

  private boolean friction;

  private boolean mass;

  private double radius;

  private Vector3 position;

  private LayoutNode node;

  public LayoutNode getNode() {
    return node;
  }

  public Vector3 getPosition() {
    return position;
  }

  public double getRadius() {
    return radius;
  }

  public boolean getMass() {
    return mass;
  }

  public boolean getFriction() {
    return friction;
  }

  public void addForce(ForceVector a0) {
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public boolean getMobility() {
    return mobility;
  }

  public double getTemperature() {
    return temperature;
  }

  public Object getDisplacement() {
    return displacement;
  }

  public Object isLeaf() {
    return 0;
  }
}
