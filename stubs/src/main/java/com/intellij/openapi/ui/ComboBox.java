// Stand-in for the host platform's ComboBox.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;

public class ComboBox<E> extends javax.swing.JComboBox<E> {
  public ComboBox() { }

  public ComboBox(ComboBoxModel<E> model) { super(model); }

  public ComboBox(E[] items) { super(items); }

  /**
   * This stub ignores the width; the platform's ComboBox sizes itself by it.
   */
  public ComboBox(ComboBoxModel<E> model, int width) { super(model); }

  public E getItem() { return getItemAt(getSelectedIndex()); }

  private boolean mySwingPopup = true;

  /** Whether the list pops up as a plain Swing popup. */
  public boolean isSwingPopup() { return mySwingPopup; }

  public void setSwingPopup(boolean swingPopup) { mySwingPopup = swingPopup; }

  public void setItem(E item) { setSelectedItem(item); }
}
