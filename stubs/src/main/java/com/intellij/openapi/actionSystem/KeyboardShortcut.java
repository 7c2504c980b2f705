// Stand-in for the host platform's KeyboardShortcut: one keystroke, or two in sequence.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public final class KeyboardShortcut extends Shortcut {
  private final KeyStroke firstKeyStroke;
  private final KeyStroke secondKeyStroke;

  public KeyboardShortcut(KeyStroke firstKeyStroke, KeyStroke secondKeyStroke) {
    this.firstKeyStroke = firstKeyStroke;
    this.secondKeyStroke = secondKeyStroke;
  }

  public KeyStroke getFirstKeyStroke() { return firstKeyStroke; }

  public KeyStroke getSecondKeyStroke() { return secondKeyStroke; }

  /** The shortcut of one keystroke written as Swing's KeyStroke.getKeyStroke reads it ("control ADD"). */
  public static KeyboardShortcut fromString(String s) {
    KeyStroke keyStroke = KeyStroke.getKeyStroke(s);
    if (keyStroke == null) throw new IllegalArgumentException("not a keystroke: " + s);
    return new KeyboardShortcut(keyStroke, null);
  }
}
