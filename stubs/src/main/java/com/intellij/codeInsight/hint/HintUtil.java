// Stand-in for the host platform's HintUtil.
package com.intellij.codeInsight.hint;

import javax.swing.JComponent;
import javax.swing.JLabel;
import java.awt.Color;

public class HintUtil {
  /**
   * Fixed colors here; the platform's follow the current theme.
   */
  private static final Color WARNING_COLOR = new Color(0xF5E6C0);

  public static Color getWarningColor() { return WARNING_COLOR; }

  private static final Color ERROR_COLOR = new Color(0xF5C0C0);

  public static Color getErrorColor() { return ERROR_COLOR; }

  public static JComponent createErrorLabel(String text) {
    JLabel label = new JLabel(text);
    label.setOpaque(true);
    label.setBackground(ERROR_COLOR);
    return label;
  }

  public static JComponent createWarningLabel(String text) {
    JLabel label = new JLabel(text);
    label.setOpaque(true);
    label.setBackground(WARNING_COLOR);
    return label;
  }
}
