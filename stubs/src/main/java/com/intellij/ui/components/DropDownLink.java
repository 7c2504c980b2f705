// Stand-in for the host platform's DropDownLink: a link that opens a menu of items and hands the chosen one on.
package com.intellij.ui.components;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.util.List;
import java.util.function.Consumer;

public class DropDownLink<T> extends JButton {
  public DropDownLink(String text, List<? extends T> items, Consumer<? super T> itemChosenAction) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    addActionListener(e -> {
      JPopupMenu menu = new JPopupMenu();
      for (T item : items) {
        JMenuItem menuItem = new JMenuItem(String.valueOf(item));
        menuItem.addActionListener(ignored -> itemChosenAction.accept(item));
        menu.add(menuItem);
      }
      menu.show(this, 0, getHeight());
    });
  }
}
