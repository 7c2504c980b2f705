package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ForceContext {
  private Object pending;

  private Object history;

  private double length;

  private double energy;

  private long timestamp;

  private ForceState cursor;

  private int count;

  private Registry registry;

  private double tolerance;

  private long version;

  private RestrictionContext root;

  private Object random;

  public Object getRandom() {
    return random;
  }

  public RestrictionContext getRoot() {
    return root;
  }

  public long getVersion() {
    return version;
  }

  public double getTolerance() {
    return tolerance;
  }

  public void setTolerance(double a0) {
    this.tolerance = a0;
  }

  public Registry getRegistry() {
    return registry;
  }

  public int getCount() {
    return count;
  }

  public void setCursor(ForceState a0) {
    this.cursor = a0;
  }

  public void setCount(int a0) {
    this.count = a0;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public ForceState getCursor() {
    return cursor;
  }

  public double getEnergy() {
    return energy;
  }

  public double getLength() {
    return length;
  }

  public Object getHistory() {
    return history;
  }

  public Object getPending() {
    return pending;
  }

  public void reset() {
  }
}
