package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * A data provider of a {@link LayoutDataHolder} that answers for its nodes and edges by asking the
 * original graph's provider about the objects they were copied from.
 */
class TargetMapBase implements ValueReader {
  private final LayoutDataHolder holder;
  private final ValueReader target;

  TargetMapBase(LayoutDataHolder holder, ValueReader target) {
    this.holder = holder;
    this.target = target;
  }

  /** The original object of a node or edge of the holder, or null. */
  Object lookup(Object key) {
    if (key instanceof LayoutNode) return holder.getNodeSource((LayoutNode) key);
    if (key instanceof LayoutEdge) return holder.getEdgeSource((LayoutEdge) key);
    return null;
  }

  /**
   * A key that is neither a node nor an edge, or that has no recorded source, never reaches the
   * target. It reads as null, 0, 0.0 or false.
   */
  public Object get(Object key) {
    Object k = lookup(key);
    return k == null ? null : target.get(k);
  }

  public int getInt(Object key) {
    Object k = lookup(key);
    return k == null ? 0 : target.getInt(k);
  }

  public double getDouble(Object key) {
    Object k = lookup(key);
    return k == null ? 0 : target.getDouble(k);
  }

  public boolean getBool(Object key) {
    Object k = lookup(key);
    return k != null && target.getBool(k);
  }
}
