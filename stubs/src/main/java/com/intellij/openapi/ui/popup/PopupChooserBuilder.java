// Stand-in for the host platform's PopupChooserBuilder: a popup to choose an item of a list; choosing runs the callback.
package com.intellij.openapi.ui.popup;

import javax.swing.JList;

public class PopupChooserBuilder<T> {
  private final JList<T> list;
  private String title;
  private Runnable itemChosenCallback = () -> { };

  public PopupChooserBuilder(JList<T> list) { this.list = list; }

  public PopupChooserBuilder<T> setTitle(String title) {
    this.title = title;
    return this;
  }

  public PopupChooserBuilder<T> setItemChosenCallback(Runnable callback) {
    this.itemChosenCallback = callback;
    return this;
  }

  /** Choosing an item hands the list's selected item to the callback. */
  public PopupChooserBuilder<T> setItemChosenCallback(java.util.function.Consumer<? super T> callback) {
    this.itemChosenCallback = () -> callback.accept(list.getSelectedValue());
    return this;
  }

  public PopupChooserBuilder<T> setRenderer(javax.swing.ListCellRenderer<? super T> renderer) {
    list.setCellRenderer(renderer);
    return this;
  }

  public PopupChooserBuilder<T> setSelectionMode(int selectionMode) {
    list.setSelectionMode(selectionMode);
    return this;
  }

  public PopupChooserBuilder<T> setMinSize(java.awt.Dimension minSize) {
    list.setMinimumSize(minSize);
    return this;
  }

  /** The popup; accepting it (closeOk) chooses the list's selected item. */
  public JBPopup createPopup() {
    // The title is never used and nothing is shown; only closeOk runs the item callback.
    return new JBPopup() {
      @Override
      public void closeOk(java.awt.event.InputEvent e) { itemChosenCallback.run(); }
    };
  }
}
