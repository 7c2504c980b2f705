/*
 * Orders objects by their positions in the item list's holder, so a sort with it follows the
 * list's own order rather than the values.
 */
package app.editor;

import java.util.Comparator;

import app.graph.ComparatorUtil;

class IndexComparator implements Comparator {
  IndexComparator(final ItemList itemList) {
    this.list = itemList;
  }

  public int compare(final Object obj, final Object other) {
    final int index = ItemList.getHolder(this.list).indexOf(obj);
    final int otherIndex = ItemList.getHolder(this.list).indexOf(other);
    return ComparatorUtil.compare(index, otherIndex);
  }

  private final ItemList list;
}
