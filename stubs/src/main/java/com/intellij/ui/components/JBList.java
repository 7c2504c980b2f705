// Stand-in for the host platform's JBList.
package com.intellij.ui.components;

import javax.swing.ListModel;

public class JBList<E> extends javax.swing.JList<E> {
  public JBList() { }

  public JBList(ListModel<E> model) { super(model); }

  public JBList(java.util.Collection<? extends E> items) {
    javax.swing.DefaultListModel<E> model = new javax.swing.DefaultListModel<>();
    model.addAll(items);
    setModel(model);
  }

  private boolean paintBusy;

  /** Shows, or stops showing, that the list is busy loading. */
  public void setPaintBusy(boolean paintBusy) {
    this.paintBusy = paintBusy;
    // In this stub only the cursor shows busy, while the platform list paints a busy icon.
    setCursor(java.awt.Cursor.getPredefinedCursor(paintBusy ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
  }
  private boolean myExpandableItemsEnabled = true;
  public void setExpandableItemsEnabled(boolean enabled) { myExpandableItemsEnabled = enabled; }
}
