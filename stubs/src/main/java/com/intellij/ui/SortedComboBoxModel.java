// Stand-in for the host platform's SortedComboBoxModel: a combo box model that keeps its items in order.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class SortedComboBoxModel<T> extends javax.swing.DefaultComboBoxModel<T> {
  private final Comparator<? super T> comparator;

  public SortedComboBoxModel() { this((a, b) -> 0); }

  public SortedComboBoxModel(Comparator<? super T> comparator) { this.comparator = comparator; }

  public SortedComboBoxModel(Collection<T> items, Comparator<? super T> comparator) {
    this(comparator);
    setAll(items);
  }

  /** Replaces the items by [items], sorted. */
  public void setAll(Collection<? extends T> items) {
    List<T> sorted = new ArrayList<>(items);
    sorted.sort(comparator);
    removeAllElements();
    for (T item : sorted) addElement(item);
  }

  /** Adds the item where its order puts it. */
  public void add(T item) {
    int index = 0;
    while (index < getSize() && comparator.compare(getElementAt(index), item) <= 0) index++;
    insertElementAt(item, index);
  }
}
