package com.intellij.ide.ui.license;

import javax.swing.JButton;

/** A search field with its button. */
public class SearchBar {
  /**
   * Created with the bar, so the button is never null.
   */
  final JButton button = new JButton();
}
