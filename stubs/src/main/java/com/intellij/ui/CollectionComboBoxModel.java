// Stand-in for the host platform's CollectionComboBoxModel.
package com.intellij.ui;
import java.util.List;
import java.util.ArrayList;

public class CollectionComboBoxModel<T> extends javax.swing.AbstractListModel<T> implements javax.swing.ComboBoxModel<T> {
  private final List<T> myItems;
  private Object mySelection;

  /** Selects the first item, so that a list of choices always holds one. */
  public CollectionComboBoxModel(List<T> items) {
    myItems = new ArrayList<>(items);
    mySelection = myItems.isEmpty() ? null : myItems.get(0);
  }

  public CollectionComboBoxModel() { this(new ArrayList<>()); }

  @Override
  public int getSize() { return myItems.size(); }

  @Override
  public T getElementAt(int index) { return myItems.get(index); }

  @Override
  public void setSelectedItem(Object item) {
    mySelection = item;
    fireContentsChanged(this, -1, -1);
  }

  @Override
  public Object getSelectedItem() { return mySelection; }

  public List<T> getItems() { return myItems; }

  @SuppressWarnings("unchecked")
  public T getSelected() { return (T)mySelection; }

  public void add(T item) {
    myItems.add(item);
    fireIntervalAdded(this, myItems.size() - 1, myItems.size() - 1);
  }

  public void addAll(int index, java.util.Collection<? extends T> items) {
    if (items.isEmpty()) return;
    myItems.addAll(index, items);
    fireIntervalAdded(this, index, index + items.size() - 1);
  }

  public void removeAll() {
    int size = myItems.size();
    myItems.clear();
    mySelection = null;
    if (size > 0) fireIntervalRemoved(this, 0, size - 1);
  }

  public CollectionComboBoxModel(List<T> items, T selection) {
    this(items);
    mySelection = selection;
  }
}
