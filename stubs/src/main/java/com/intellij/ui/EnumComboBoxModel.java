// Stand-in for the host platform's EnumComboBoxModel: a combo box model of all constants of an enum, in declaration order.
package com.intellij.ui;

import java.util.Arrays;

public class EnumComboBoxModel<E extends Enum<E>> extends javax.swing.AbstractListModel<E> implements javax.swing.ComboBoxModel<E> {
  private final java.util.List<E> myList;
  private E mySelected;

  public EnumComboBoxModel(Class<E> enumClass) {
    myList = Arrays.asList(enumClass.getEnumConstants());
    mySelected = myList.isEmpty() ? null : myList.get(0);
  }

  @Override
  public int getSize() { return myList.size(); }

  @Override
  public E getElementAt(int index) { return myList.get(index); }

  @Override
  @SuppressWarnings("unchecked")
  public void setSelectedItem(Object item) {
    mySelected = (E)item;
    fireContentsChanged(this, 0, getSize());
  }

  @Override
  public E getSelectedItem() { return mySelected; }

  public void setSelectedItem(E item) { setSelectedItem((Object)item); }
}
