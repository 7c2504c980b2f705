// Stand-in for the host platform's IconLoader: loads an icon resource, or gives a blank placeholder when it is absent.
package com.intellij.openapi.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

public final class IconLoader {
  private IconLoader() { }

  public static Icon getIcon(String path, Class<?> aClass) {
    URL url = aClass.getResource(path);
    // SVG icons are never drawn here, unlike the platform, which renders them.
    if (url != null && !path.endsWith(".svg")) return new ImageIcon(url);
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) { }

      @Override
      public int getIconWidth() { return 16; }

      @Override
      public int getIconHeight() { return 16; }

      @Override
      public String toString() { return path; }
    };
  }

  public static Icon getIcon(String path, ClassLoader classLoader) {
    URL url = classLoader.getResource(path.startsWith("/") ? path.substring(1) : path);
    return url != null && !path.endsWith(".svg") ? new ImageIcon(url) : getIcon(path, IconLoader.class);
  }
}
