/*
 * On each mouse click it builds a fresh JMenu from a list of actions and shows its popup under the
 * clicked component. The actions come from an object read reflectively from a field of the
 * PopupMenuHost, on which a method is called reflectively with a derived key; menu items keep the
 * list's order.
 */
package com.intellij.ide.placeholder;

import com.jetbrains.codeWithMe.model.MemberLookup;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;

class PopupMenuMouseListener extends MouseAdapter {
  final PopupMenuHost popupMenuHost;
  PopupMenuMouseListener(final PopupMenuHost host) {
    super();
    this.popupMenuHost = host;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    try {
      long key = 16301959489162L;
      long argKey = key ^ 0x11dd9528d26fL;
      final JMenu menu = new JMenu();

      final Object actionSource = MemberLookup.field(2497602414293809329L, key).get(popupMenuHost);
      final Object[] args = MemberLookup.args(argKey);
      final Method method = MemberLookup.method(2451752426895856421L, key);
      final List<AbstractAction> actions;
      try {
        actions = (List<AbstractAction>) method.invoke(actionSource, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      actions.forEach(action -> addItem(menu, action));

      // The cast requires the listener to be attached to a JComponent.
      final JComponent source = (JComponent)e.getComponent();
      final Insets insets = source.getInsets();
      // The popup sits at the left inset, five pixels below the bottom inset edge; e.g. height 30
      // with bottom inset 2 gives y 33.
      final int pad = source.getHeight() - insets.bottom;

      menu.getPopupMenu().show(source, insets.left, pad + 5);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void addItem(final JMenu menu, final AbstractAction action) {
    menu.add(action);
  }

  // passes checked exceptions of the reflective calls through unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
