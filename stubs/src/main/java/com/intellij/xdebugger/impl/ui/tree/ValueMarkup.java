// Stand-in for the host platform's ValueMarkup: a label the debugger shows on a value or frame.
package com.intellij.xdebugger.impl.ui.tree;

import java.awt.Color;

public class ValueMarkup {
  private final String text;
  private final Color color;
  private final String toolTipText;

  public ValueMarkup(String text, Color color, String toolTipText) {
    this.text = text;
    this.color = color;
    this.toolTipText = toolTipText;
  }
}
