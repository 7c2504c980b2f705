/*
 * Text area that paints a gray placeholder line while it holds no text, and sends Enter to its
 * search bar's button instead of editing. The placeholder string also becomes the accessible
 * description. Key events reach normal editing only when StateFlags.current() is non-null and the
 * key is not Enter.
 */
package com.intellij.ide.ui.license;

import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBTextArea;
import com.intellij.util.ui.JBUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;

import org.jetbrains.annotations.Nls;

class PlaceholderTextArea extends JBTextArea {

  private final char[] placeholder;
  final SearchBar searchBar;

  PlaceholderTextArea(SearchBar searchBar, int rows, @Nls int columns, String placehlder) {
    super(rows, columns);
    this.searchBar = searchBar;
    placeholder = placehlder.toCharArray();
    getAccessibleContext().setAccessibleDescription(placehlder);
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    // Drawn after the normal paint, so the placeholder sits on top of the empty area, and only
    // while the text is empty.
    if (getText().isEmpty()) {
      Color c = graphics.getColor();
      Font f = graphics.getFont();
      try {
        graphics.setColor(JBColor.GRAY);
        ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        FontMetrics fontMetrics = graphics.getFontMetrics();
        final int left = JBUI.scale(9);
        // The baseline is the font ascent below a scaled 6-pixel offset, so the glyph tops sit
        // about 6 scaled pixels down, 9 scaled pixels in from the left.
        final int top = JBUI.scale(6) + fontMetrics.getAscent();
        graphics.drawChars(placeholder, 0, placeholder.length, left, top);
      }
      finally {
        // Restores color and font so later painting through this Graphics is not left gray.
        graphics.setColor(c);
        graphics.setFont(f);
      }
    }
  }

  @Override
  protected void processKeyEvent(KeyEvent keyEvent) {
    String[] flags = StateFlags.current();
    // With no current flags every key event is dropped, so the area takes no typing at all.
    if (flags == null) {
      return;
    }

    // Enter presses the search bar's button instead of editing the text
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
        searchBar.button.doClick();
      }
      // Returning for every Enter event, not only the press, keeps KEY_TYPED and KEY_RELEASED from
      // reaching the text area and inserting a newline.
      return;
    }
    super.processKeyEvent(keyEvent);
  }
}
