// Stand-in for the host platform's JBColor.
package com.intellij.ui;
import java.awt.Color;

public class JBColor extends java.awt.Color {
  /**
   * The dark colour is dropped. Unlike the platform's JBColor, this one never switches for a dark
   * theme.
   */
  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public JBColor(int rgb, int darkRgb) { super(rgb); }

  public static JBColor namedColor(String propertyName, Color defaultColor) {
    Color color = javax.swing.UIManager.getColor(propertyName);
    Color found = color == null ? defaultColor : color;
    return found instanceof JBColor ? (JBColor) found : new JBColor(found, found);
  }

  /** The colour of borders and separators. */
  public static Color border() { return namedColor("Borders.color", new Color(0xD1D1D1)); }
  /** The background colour of panels. */
  public static Color foreground() { return namedColor("Label.foreground", Color.black); }

  public static Color background() { return namedColor("Panel.background", new Color(0xF2F2F2)); }
  public static final JBColor PINK = new JBColor(Color.pink, Color.pink);

  public static final JBColor PanelBackground = namedColor("Panel.background", new Color(0xF2F2F2));
}
