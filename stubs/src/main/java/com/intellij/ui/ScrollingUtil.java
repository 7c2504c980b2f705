// Stand-in for the host platform's ScrollingUtil: keyboard scrolling of lists.
package com.intellij.ui;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public final class ScrollingUtil {
  private ScrollingUtil() { }

  /** Home and End move the selection to the first and last row (of the list, or from the focused component). */
  public static void installActions(JList<?> list, JComponent focusParent, boolean cycleScrolling) {
    // Only Home and End are bound. The platform's version also binds arrow and page keys and
    // honours cycleScrolling.
    JComponent target = focusParent != null ? focusParent : list;
    bind(target, list, KeyEvent.VK_HOME, "scrollingUtil.first", () -> 0);
    bind(target, list, KeyEvent.VK_END, "scrollingUtil.last", () -> list.getModel().getSize() - 1);
  }

  private static void bind(JComponent target, JList<?> list, int key, String name, java.util.function.IntSupplier row) {
    target.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), name);
    target.getActionMap().put(name, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int index = row.getAsInt();
        if (index < 0) return;
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
      }
    });
  }
}
