// Stand-in for the host platform's ColoredTextContainer: a component that shows text in pieces with attributes.
package com.intellij.ui;

public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);

  /** The icon shown before the text. */
  default void setIcon(javax.swing.Icon icon) { }

  default void setToolTipText(String text) { }
}
