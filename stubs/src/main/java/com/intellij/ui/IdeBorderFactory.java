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
}
