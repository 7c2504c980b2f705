// Stand-in for the host platform's JBFont: the UI's fonts, from the label font.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Font;

public class JBFont extends Font {
  private JBFont(Font font) { super(font); }

  private static JBFont label() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font == null ? new Font(Font.DIALOG, Font.PLAIN, 13) : font);
  }

  /** The regular font of the UI: that of labels. */
  public static JBFont regular() { return label(); }

  public static JBFont h2() { return new JBFont(label().deriveFont(label().getSize2D() * 1.4f)); }

  public JBFont asBold() { return new JBFont(deriveFont(Font.BOLD)); }
  public static JBFont h1() { return new JBFont(label().deriveFont(label().getSize2D() * 1.7f)); }
  public static JBFont medium() { return new JBFont(label().deriveFont(label().getSize2D() * 1.1f)); }
  public static JBFont small() { return new JBFont(label().deriveFont(label().getSize2D() * 0.9f)); }
  public JBFont biggerOn(float size) { return new JBFont(deriveFont(getSize2D() + size)); }
}
