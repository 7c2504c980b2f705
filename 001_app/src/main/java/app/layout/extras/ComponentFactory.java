/*
 * Adapts a RowTableModel so that writes keyed by a LayoutNode go to the node's entry in the
 * holder's node source map.
 */
package app.layout.extras;

import app.reflect.LayoutNode;
import app.reflect.Mapping;

class ComponentFactory extends RowTableModel {
  private final LayoutDataHolder holder;
  ComponentFactory(LayoutDataHolder holder, Mapping target) {
    super(holder,target);
    this.holder = holder;
  }

  /**
   * A LayoutNode key is replaced by its entry in the holder's node source map. Any other key
   * yields null, so RowTableModel.put drops that write.
   */
  Object lookup(Object key) {
    if (key instanceof LayoutNode) {
      return LayoutDataHolder.getNodeSourceMap(holder).get(key);
    } else
      return null;
  }
}
