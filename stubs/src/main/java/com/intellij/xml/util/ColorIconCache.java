// Stand-in for the host platform's ColorIconCache: square icons filled with one colour.
package com.intellij.xml.util;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public final class ColorIconCache {
  private static final ColorIconCache INSTANCE = new ColorIconCache();

  public static ColorIconCache getIconCache() { return INSTANCE; }

  public Icon getIcon(Color color, int size) {
    // A new icon each call; the platform caches.
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        g.fillRect(x, y, size, size);
      }

      @Override
      public int getIconWidth() { return size; }

      @Override
      public int getIconHeight() { return size; }
    };
  }
}
