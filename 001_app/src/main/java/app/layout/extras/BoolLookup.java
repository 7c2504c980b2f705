/*
 * Answers a boolean for a key from the converter's scope data; if the bend owner map has an owner
 * for the key, it reads the owner's value instead of the key's.
 */
package app.layout.extras;

import app.graph.Action2;

class BoolLookup
    extends Action2 {
  private final BendConverter converter;

  BoolLookup(BendConverter converter) {
    this.converter = converter;
  }

  public boolean getBool(Object key) {
    Object owner = BendConverter.getBendOwnerMap(this.converter).get(key);

    try {
      return owner != null ? BendConverter.getScopeDataHolder(this.converter).getBool(owner) : BendConverter.getScopeDataHolder(this.converter).getBool(key);
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }
}
