// Stand-in for the host platform's NamedColorUtil.
package com.intellij.util.ui;
import java.awt.Color;

public class NamedColorUtil {
  public static Color getInactiveTextColor() {
    Color color = javax.swing.UIManager.getColor("Label.disabledForeground");
    return color == null ? Color.GRAY : color;
  }
}
