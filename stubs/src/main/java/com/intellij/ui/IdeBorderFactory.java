// Stand-in for the host platform's IdeBorderFactory.
package com.intellij.ui;

public class IdeBorderFactory {
  /** A one pixel line on the given sides (SideBorder constants). */
  public static javax.swing.border.Border createBorder(int borders) {
    return javax.swing.BorderFactory.createMatteBorder((borders & 1) != 0 ? 1 : 0, (borders & 2) != 0 ? 1 : 0,
                                                        (borders & 8) != 0 ? 1 : 0, (borders & 4) != 0 ? 1 : 0, java.awt.Color.GRAY);
  }

  /** A titled border without indent or insets. */
  public static final class PlainSmallWithoutIndentWithoutInsets {
    private PlainSmallWithoutIndentWithoutInsets() { }

    public static javax.swing.border.TitledBorder createTitledBorder(javax.swing.border.Border border, String title, int justification,
                                                                      int position, java.awt.Font font, java.awt.Color color) {
      return javax.swing.BorderFactory.createTitledBorder(border, title, justification, position, font, color);
    }
  }

  /** A titled border; the stand-in draws no separator line when asked for none. */
  public static javax.swing.border.TitledBorder createTitledBorder(String title, boolean hasIndent) {
    return createTitledBorder(title, hasIndent, new java.awt.Insets(0, 0, 0, 0));
  }

  /** A titled border with space around it. */
  public static javax.swing.border.TitledBorder createTitledBorder(String title, boolean hasIndent, java.awt.Insets insets) {
    javax.swing.border.Border outer = javax.swing.BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    return javax.swing.BorderFactory.createTitledBorder(outer, title);
  }

  /** A titled border with the default look. */
  public static javax.swing.border.TitledBorder createTitledBorder(String title) { return createTitledBorder(title, true); }
}
