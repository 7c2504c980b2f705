// Stand-in for the host platform's ListSpeedSearch: typing in a list selects the first item whose text holds the typed text.
package com.intellij.ui;

import javax.swing.JList;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Function;

public class ListSpeedSearch<T> {
  private final StringBuilder typed = new StringBuilder();

  private ListSpeedSearch(JList<T> list, Function<? super T, String> converter) {
    list.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        // Typed text grows until a control key resets it. Unlike the platform's speed search, no
        // popup shows it.
        if (Character.isISOControl(e.getKeyChar())) {
          typed.setLength(0);
          return;
        }
        typed.append(e.getKeyChar());
        for (int i = 0; i < list.getModel().getSize(); i++) {
          String text = converter.apply(list.getModel().getElementAt(i));
          if (text != null && text.toLowerCase().contains(typed.toString().toLowerCase())) {
            list.setSelectedIndex(i);
            return;
          }
        }
      }
    });
  }

  public static <T> ListSpeedSearch<T> installOn(JList<T> list, Function<? super T, String> converter) {
    return new ListSpeedSearch<>(list, converter);
  }
}
