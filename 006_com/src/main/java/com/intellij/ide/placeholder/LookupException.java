/*
 * Checked exception whose message is decoded once in the static initializer from a per-class
 * masked string and a constant key, so every instance carries the same text.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.account.TextDecoder;

class LookupException extends Exception {
  private final static String encodedMessage;

  static {
    // each char is xored with a fixed mask that depends on its position
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 46;
          break;
        case 1:
          mask = 99;
          break;
        case 2:
          mask = 22;
          break;
        case 3:
          mask = 58;
          break;
        case 4:
          mask = 69;
          break;
        case 5:
          mask = 40;
          break;
        default:
          mask = 70;
          break;
      }
      // The mask repeats every seven positions; e.g. index 8 takes case 1, so that char is xored
      // with 127 ^ 99 = 28.
      chars[index] = (char) (chars[index] ^ (127 ^ mask));
      index++;
    } while (index < chars.length);
    encodedMessage = new String(chars).intern();
  }

  LookupException() {
    // Both constants are fixed, so the decoded message never varies between instances.
    super(TextDecoder.decode(0x79131f901833L ^ 0x377a35b0cbd0L, encodedMessage));
  }
}
