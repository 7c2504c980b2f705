/*
 * Swing action for an ActionPanel whose name is decoded once per class from a masked string and
 * then per instance with a key packed from three constructor parts. When performed, it calls two
 * ActionPanel methods reflectively in a fixed order: the first with arguments built from a static
 * field value and a derived key, the second with false and another derived key. If the first
 * throws, the second is not reached.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.account.TextDecoder;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

final class DualReflectiveAction extends AbstractAction {
  final ActionPanel actionPanel;
  private final static String encodedName;

  static {
    // each char is xored with a fixed mask that depends on its position
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 100;
          break;
        case 1:
          mask = 63;
          break;
        case 2:
          mask = 31;
          break;
        case 3:
          mask = 65;
          break;
        case 4:
          mask = 109;
          break;
        case 5:
          mask = 118;
          break;
        default:
          mask = 54;
          break;
      }
      // The mask cycles every seven positions; e.g. index 9 takes case 2, so that char is xored
      // with 67 ^ 31 = 92.
      chars[index] = (char) (chars[index] ^ (67 ^ mask));
      index++;
    } while (index < chars.length);
    encodedName = new String(chars).intern();
  }

  DualReflectiveAction(final short keyHigh, final ActionPanel actionPanel, final char keyMiddle, final int keyLow) {
    // The short fills bits 48-63 and the char bits 32-47; shifting the int left and back right
    // unsigned drops its sign extension so it fills only bits 0-31.
    super(TextDecoder.decode(((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x551b180231ffL, encodedName));
    this.actionPanel = actionPanel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      long key = 10725989864598L;
      long argKey = key ^ 0x47cfa06ce855L;
      // Splits argKey back into the same three fields the constructor packs, so the arguments
      // receive a separate short, char and int.
      int argKeyHigh = (int) (argKey >>> 48);
      int argKeyMiddle = (int) (argKey << 16 >>> 48);
      int argKeyLow = (int) (argKey << 32 >>> 32);
      long secondKey = key ^ 0x2bdba86710c1L;

      Object[] firstArgs = MemberLookup.args((short) argKeyHigh, (char) argKeyMiddle, argKeyLow,
        MemberLookup.field(-2988646089908955351L, key).get(null));
      Method first = MemberLookup.method(-3068038393739910467L, key);
      try {
        first.invoke(actionPanel, firstArgs);
      } catch (InvocationTargetException ex) {
        // Unwrapping lets the panel method's own exception propagate instead of the reflection
        // wrapper.
        throw ex.getTargetException();
      }

      Object[] secondArgs = MemberLookup.args(false, secondKey);
      Method second = MemberLookup.method(-2982305952093707422L, key);
      try {
        second.invoke(actionPanel, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      // Here T is inferred as RuntimeException, so checked exceptions need no throws clause;
      // rethrow never returns, and its return type only lets this line use throw.
      throw rethrow(thrown);
    }
  }

  // passes checked exceptions of the reflective calls through unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
