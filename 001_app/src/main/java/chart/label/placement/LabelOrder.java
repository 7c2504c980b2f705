/*
 * Orders layout nodes for sorting: a node whose item, found through indexKey in the items array,
 * is fixed comes before any unfixed one, and unfixed nodes run from higher to lower value under
 * valueKey.
 */
package chart.label.placement;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import java.util.Comparator;

final class LabelOrder implements Comparator
{
  private final RouteItem[] items;
  private final Mapping indexKey;
  private final Mapping valueKey;
  
  LabelOrder(RouteItem[] items, Mapping indexKey, Mapping valueKey)
  {
    this.items = items;
    this.indexKey = indexKey;
    this.valueKey = valueKey;
  }

  public int compare(Object ola, Object olb)
  {
    LayoutNode ia = (LayoutNode)ola;
    LayoutNode ib = (LayoutNode)olb;
    boolean fa = items[indexKey.getInt(ia)].isFixed();
    boolean fb = items[indexKey.getInt(ib)].isFixed();

    if (fa && fb) {
      return 0;
    } else if (fa) {
      return -1;
    } else if (fb) {
      return 1;
    } else if (valueKey.getDouble(ia) < valueKey.getDouble(ib)) {
      return 1;
    } else if (valueKey.getDouble(ib) < valueKey.getDouble(ia)) {
      return -1;
    } else {
      return 0;
    }
  }

  @Override
  public boolean equals(Object obj)
  {
    // Two orders count as equal only when they share the same items array, whatever their keys.
    return this == obj ||
             (obj instanceof LabelOrder
             && this.items == ((LabelOrder)obj).items);
  }

  @Override
  public int hashCode()
  {
    return (items != null)
           ? items.hashCode()
           : 0;
  }
}
