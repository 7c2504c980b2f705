/*
 * Swing action for an ActionMenu whose name is decoded once per class from a masked string and
 * then per instance with a key packed from a short, a char and an int. Performing it calls one
 * ActionMenu method reflectively with an empty argument array, and any exception from that method
 * propagates unwrapped.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.account.TextDecoder;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

class NoArgReflectiveAction extends AbstractAction {
  final ActionMenu actionMenu;
  private final static String encodedName;

  static {
    // each char is xored with a fixed mask that depends on its position
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 47;
          break;
        case 1:
          mask = 91;
          break;
        case 2:
          mask = 24;
          break;
        case 3:
          mask = 69;
          break;
        case 4:
          mask = 92;
          break;
        case 5:
          mask = 19;
          break;
        default:
          mask = 57;
          break;
      }
      // Period-seven mask; e.g. index 7 wraps to case 0, so that char is xored with 31 ^ 47 = 48.
      chars[index] = (char) (chars[index] ^ (31 ^ mask));
      index++;
    } while (index < chars.length);
    encodedName = new String(chars).intern();
  }

  NoArgReflectiveAction(final short keyHigh, final char keyMiddle, final int keyLow, final ActionMenu actionMenu) {
    // Packing puts the short in bits 48-63, the char in bits 32-47 and the zero-extended int in
    // bits 0-31 before the constant is xored in.
    super(TextDecoder.decode(((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x5f353636a141L, encodedName));
    this.actionMenu = actionMenu;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      long key = 87202597616796L;
      Object[] args = MemberLookup.noArgs();
      Method method = MemberLookup.method(-5122923142780104520L, key);
      try {
        method.invoke(actionMenu, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // passes checked exceptions of the reflective call through unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
