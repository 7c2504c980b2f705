// Stand-in for the host platform's TextComponentEmptyText: the text a text field shows while it is empty.
package com.intellij.ui.components;

public class TextComponentEmptyText {
  private static final String HIDE_WHEN_TYPING = "TextComponentEmptyText.hideWhenTyping";

  /** Lets the field's empty text show only while the field is empty. */
  public static void setupPlaceholderVisibility(javax.swing.text.JTextComponent component) {
    component.putClientProperty(HIDE_WHEN_TYPING, Boolean.TRUE);
  }
}
