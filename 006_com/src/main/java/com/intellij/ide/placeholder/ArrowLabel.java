package com.intellij.ide.placeholder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JLabel;
import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.swing.UIManager;

/** A label with an arrow icon that runs its action when clicked. */
public class ArrowLabel extends JLabel {
  /**
   * The key plays no part in building the label; any click, with any button or count, runs the
   * action on the event thread.
   */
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

  /** The label's accessible context: a hyperlink whose action is the label's. */
  @Override
  public AccessibleContext getAccessibleContext() {
    // Created once and cached in the inherited field, so each label keeps one accessible context.
    if (accessibleContext == null) {
      accessibleContext = new AccessibleHyperlinkLabel(this);
    }
    return accessibleContext;
  }

  // The label's accessible context (an inner class of the label, since it extends a protected Swing class).
  public static class AccessibleHyperlinkLabel extends JLabel.AccessibleJLabel implements AccessibleAction {
      final ArrowLabel owner;
      private static final String descriptionKey;

      static {
          // XOR-decodes the stored key in place.
          char[] chars = "".toCharArray();
          int index = 0;
          do {
              int mask;
              switch (index % 7) {
                  case 0:
                      mask = 82;
                      break;
                  case 1:
                      mask = 1;
                      break;
                  case 2:
                      mask = 55;
                      break;
                  case 3:
                      mask = 69;
                      break;
                  case 4:
                      mask = 30;
                      break;
                  case 5:
                      mask = 105;
                      break;
                  default:
                      mask = 25;
                      break;
              }
              chars[index] = (char) (chars[index] ^ (58 ^ mask));
              index++;
          } while (index < chars.length);
          descriptionKey = new String(chars).intern();
      }

      /**
       * The qualified super call is needed because AccessibleJLabel is an inner class and needs
       * its enclosing label.
       */
      protected AccessibleHyperlinkLabel(final ArrowLabel label) {
          label.super();
          this.owner = label;
      }

      public AccessibleRole getAccessibleRole() {
          return AccessibleRole.HYPERLINK;
      }

      /**
       * One action only, at index 0.
       */
      public int getAccessibleActionCount() {
          return 1;
      }

      public String getAccessibleActionDescription(final int actionIndex) {
          // Only index 0 has a description, read from the look-and-feel defaults; other indexes
          // give null.
          if (actionIndex == 0) {
              return UIManager.getString(descriptionKey);
          }
          return null;
      }

      public boolean doAccessibleAction(final int actionIndex) {
          try {
              long key = 117043445760628L;
              long argKey = key ^ 0x606cb9c6889bL;
              final PluginDescriptorItem[] items = ActionPanel.getItems();
              // With the marker array unset, no reflective call is made; the result follows the
              // index's low bit, so odd indexes report true.
              if (items == null) {
                  return (0x1 & actionIndex) != 0;
              }
              // With markers set, only index 0 runs the action.
              if (actionIndex != 0) {
                  return false;
              }
              // The receiver field and method are looked up by key through ReflectionCache; the
              // field is read from this context.
              Object receiver = ReflectionCache.field(500970599989768122L, key).get(this);
              Object[] arguments = ReflectionCache.args(argKey);
              Method method = ReflectionCache.method(500823369340399247L, key);
              try {
                  method.invoke(receiver, arguments);
                  return true;
              }
              catch (InvocationTargetException e) {
                  // Unwraps the reflective wrapper so callers see the action's own exception.
                  throw e.getTargetException();
              }
          }
          catch (Throwable t) {
              // Every throwable, checked or not, leaves as thrown, so no throws clause is needed.
              throw rethrow(t);
          }
      }

      // Rethrows any throwable unchanged, checked or not.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
          // The cast to T is unchecked and erased, so the compiler accepts an undeclared checked
          // throw; it never returns normally.
          throw (T) thrown;
      }
  }
}
