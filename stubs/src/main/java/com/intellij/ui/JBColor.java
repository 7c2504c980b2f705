// Stand-in for the host platform's JBColor.
package com.intellij.ui;
import java.awt.Color;

public class JBColor extends java.awt.Color {
  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public JBColor(int rgb, int darkRgb) { super(rgb); }

  public static Color namedColor(String propertyName, Color defaultColor) {
    Color color = javax.swing.UIManager.getColor(propertyName);
    return color == null ? defaultColor : color;
  }

  /** The colour of borders and separators. */
  public static Color border() { return namedColor("Borders.color", new Color(0xD1D1D1)); }
}
