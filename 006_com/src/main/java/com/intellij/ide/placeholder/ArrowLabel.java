package com.intellij.ide.placeholder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

/** A label with an arrow icon that runs its action when clicked. */
public class ArrowLabel extends JLabel {
  public static ArrowLabel create(long key, String text, Icon icon, Runnable action) {
    ArrowLabel label = new ArrowLabel();
    label.setText(text);
    label.setIcon(icon);
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.run();
      }
    });
    return label;
  }
}
