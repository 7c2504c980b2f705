package layout.organic.force;

import app.graph.Extent;
import app.graph.RandomSource;

/**
 * The running state of a force layout that its passes share: the restriction root and registry,
 * the random source, counters, the current state cursor and the energy and length reached.
 */
public class ForceContext {
  private Extent pending;
  private Extent history;
  private double length;
  private double energy;
  private long timestamp;
  private ForceState cursor;
  private int count;
  private Registry registry;
  private double tolerance;
  private long version;
  private RestrictionContext root;
  private RandomSource random;

  /**
   * Leaves root, random and registry null.
   */
  public ForceContext() {
  }

  public ForceContext(RestrictionContext root, RandomSource random) {
    this.root = root;
    this.random = random;
    // The registry is taken from the root once, here. A null root leaves it null.
    this.registry = root == null ? null : root.getRegistry();
    // Creation time in milliseconds; reset leaves it unchanged.
    this.timestamp = System.currentTimeMillis();
  }

  public RandomSource getRandom() {
    return random;
  }

  RestrictionContext getRoot() {
    return root;
  }

  public long getVersion() {
    return version;
  }

  public double getTolerance() {
    return tolerance;
  }

  void setTolerance(double tolerance) {
    this.tolerance = tolerance;
  }

  public Registry getRegistry() {
    return registry;
  }

  public int getCount() {
    return count;
  }

  void setCursor(ForceState cursor) {
    this.cursor = cursor;
  }

  void setCount(int count) {
    this.count = count;
  }

  public long getTimestamp() {
    return timestamp;
  }

  ForceState getCursor() {
    return cursor;
  }

  public double getEnergy() {
    return energy;
  }

  public void setEnergy(double energy) {
    this.energy = energy;
  }

  public double getLength() {
    return length;
  }

  public void setLength(double length) {
    this.length = length;
  }

  Extent getHistory() {
    return history;
  }

  Extent getPending() {
    return pending;
  }

  /** Starts a new run: counters, energy, length and cursor are cleared and the version moves on. */
  void reset() {
    // Tolerance, timestamp, registry, root and random survive a reset.
    count = 0;
    energy = 0;
    length = 0;
    cursor = null;
    history = null;
    pending = null;
    // Version is never cleared, so every reset gives it a new value.
    version++;
  }
}
