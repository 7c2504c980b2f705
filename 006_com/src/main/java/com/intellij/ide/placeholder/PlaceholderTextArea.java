/*
 * Text area that paints a centered gray hint string while it holds no text and exposes the hint as
 * its accessible description.
 */
package com.intellij.ide.placeholder;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextArea;

import org.jetbrains.annotations.Nls;

class PlaceholderTextArea extends JTextArea {
  private final char[] mychars;

  PlaceholderTextArea(final int rowCount, final int columnCount, final @Nls String text) {
    super(rowCount, columnCount);

    // The hint is converted to a char array once here, so each paint can measure and draw it
    // directly.
    mychars = text.toCharArray();
    getAccessibleContext().setAccessibleDescription(text);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getText().isEmpty()) {
      final Color savedColor = g.getColor();
      final Font savedFont = g.getFont();

      try {
        g.setColor(JBColor.GRAY);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        final FontMetrics fm = g.getFontMetrics();
        int c0 = getWidth();
        int c1 = fm.charsWidth(mychars, 0, mychars.length);
        // Horizontal centering; e.g. width 200 and hint width 80 give x 60.
        int x = Math.abs(c0 - c1) / 2;

        int h0 = getHeight();
        int h1 = fm.getHeight();
        int h2 = (int)(Math.abs(h0 - h1) / 2);
        // drawChars takes a baseline, so the ascent is added to the vertical offset; e.g. height
        // 40, line height 16 and ascent 12 give y 24.
        int y = h2 + fm.getAscent();

        g.drawChars(mychars, 0, mychars.length, x, y);
      } finally {
        g.setColor(savedColor);
        g.setFont(savedFont);
      }
    }
  }

}
