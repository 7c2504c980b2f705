/*
 * An ItemsProvider over a plain array that may be null; lookups treat a null array as empty.
 */
package app.editor;

class ObjectArrayHolder implements ItemsProvider {

  private Object[] items;

  public ObjectArrayHolder() {
    items = null;

  }

  public ObjectArrayHolder(Object[] items) {
    this.items = items;
  }

  public Object[] getItems() {
    return items;
  }

  public void setItems(Object[] units) {
    this.items = units;
  }

  /**
   * Returns the first match, or -1 when there is none. A null unit matches the first null slot,
   * and equals is called on the stored element. For [a, null, a], indexOf(a) is 0 and
   * indexOf(null) is 1.
   */
  public int indexOf(Object unit) {

    int index = -1;

    if (items == null)
      return index;

    for (int i = 0; i < items.length; i++) {

      if (items[i] == null) {

        if (unit == null) {
          index = i;
          break;
        }

      } else if (items[i].equals(unit)) {
        index = i;
        break;
      }
    }

    return index;
  }

  public Object getItem(int index) {

    Object item = null;

    // An index out of range, or a null array, gives null, the same result as a null slot.
    if (items != null && index > -1 && index < items.length) {
      item = items[index];
    }

    return item;
  }

}
