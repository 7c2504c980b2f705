// Stand-in for the host platform's CollectionListModel: a list model over a plain list.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionListModel<T> extends javax.swing.AbstractListModel<T> {
  private final List<T> items = new ArrayList<>();

  public CollectionListModel() { }

  public CollectionListModel(Collection<? extends T> items) { this.items.addAll(items); }

  @Override
  public int getSize() { return items.size(); }

  @Override
  public T getElementAt(int index) { return items.get(index); }

  /**
   * A snapshot that throws on null items; the platform returns a live read-only view.
   */
  public List<T> getItems() { return List.copyOf(items); }

  public void add(T item) {
    items.add(item);
    fireIntervalAdded(this, items.size() - 1, items.size() - 1);
  }

  public void add(List<? extends T> newItems) {
    if (newItems.isEmpty()) return;
    int first = items.size();
    items.addAll(newItems);
    fireIntervalAdded(this, first, items.size() - 1);
  }

  public void remove(int index) {
    items.remove(index);
    fireIntervalRemoved(this, index, index);
  }

  public void setElementAt(T item, int index) {
    items.set(index, item);
    fireContentsChanged(this, index, index);
  }

  public void replaceAll(List<? extends T> newItems) {
    removeAll();
    add(newItems);
  }

  public void removeAll() {
    int size = items.size();
    if (size == 0) return;
    items.clear();
    fireIntervalRemoved(this, 0, size - 1);
  }
}
