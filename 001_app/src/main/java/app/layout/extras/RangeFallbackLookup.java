/*
 * Looks up a label value for a key. A key with no bend owner reads its own entry. A key with an
 * owner must be a LayoutEdge, and it reads the owner's entry only when the converter reports that
 * it skips its end node; otherwise the result is null.
 */
package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutEdge;

class RangeFallbackLookup
    extends Action2 {
  private final BendConverter converter;

  RangeFallbackLookup(BendConverter converter) {
    this.converter = converter;
  }

  public Object get(Object key) {
    Object owner = BendConverter.getBendOwnerMap(this.converter).get(key);

    try {
      return owner == null ? BendConverter.getLabelHolder(this.converter).get(key)
          : (BendConverter.skipsEndNodeOf(this.converter, (LayoutEdge) key, BendConverter.getBendOwnerMap(this.converter)) ? BendConverter.getLabelHolder(this.converter).get(owner) : null);
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }
}
