package app.tree.layout;

import app.reflect.LayoutNode;
import java.util.Objects;

/**
 * The bundle an edge chain belongs to: its end nodes, the bundle reference and whether the chain
 * runs against the edges. Equal ends and reference make the same bundle.
 */
public class BundleKey {
  public LayoutNode source;
  public LayoutNode target;
  public boolean reversed;
  private final Object ref;

  public BundleKey(LayoutNode source, LayoutNode target, Object ref, boolean reversed) {
    this.source = source;
    this.target = target;
    this.ref = ref;
    this.reversed = reversed;
  }

  public boolean isReversed() {
    return reversed;
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  public boolean equals(Object o) {
    if (!(o instanceof BundleKey)) {
      return false;
    }
    BundleKey k = (BundleKey) o;
    // Nodes compare by identity, ref by equals; reversed is left out, so keys that differ only in
    // direction are the same bundle.
    return source == k.source && target == k.target && Objects.equals(ref, k.ref);
  }

  public int hashCode() {
    // Identity hashes of the nodes match the == used in equals.
    return Objects.hash(System.identityHashCode(source), System.identityHashCode(target), ref);
  }
}
