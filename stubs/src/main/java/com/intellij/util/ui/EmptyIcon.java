// Stand-in for the host platform's EmptyIcon: a blank icon of a given size, also the placeholder for missing icons.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon {
  public static final Icon ICON_16 = new EmptyIcon(16, 16);

  private final int myWidth;
  private final int myHeight;

  public EmptyIcon(int width, int height) {
    myWidth = width;
    myHeight = height;
  }

  public static EmptyIcon create(int size) { return new EmptyIcon(size, size); }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) { }

  @Override
  public int getIconWidth() { return myWidth; }

  @Override
  public int getIconHeight() { return myHeight; }
}
