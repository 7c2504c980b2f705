// Stand-in helper for the host platform's HorizontalLayout and VerticalLayout: the components in one line with a gap between them.
package com.intellij.ui.components.panels;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public abstract class LineLayout implements LayoutManager2 {
  private final boolean horizontal;
  private final int gap;

  LineLayout(boolean horizontal, int gap) {
    this.horizontal = horizontal;
    this.gap = gap;
  }

  /**
   * Constraints are ignored here; the platform's HorizontalLayout places components in LEFT,
   * CENTER and RIGHT groups.
   */
  @Override
  public void addLayoutComponent(Component comp, Object constraints) { }

  @Override
  public void addLayoutComponent(String name, Component comp) { }

  @Override
  public void removeLayoutComponent(Component comp) { }

  @Override
  public Dimension maximumLayoutSize(Container target) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }

  @Override
  public float getLayoutAlignmentX(Container target) { return 0f; }

  @Override
  public float getLayoutAlignmentY(Container target) { return 0f; }

  @Override
  public void invalidateLayout(Container target) { }

  @Override
  public Dimension preferredLayoutSize(Container parent) { return size(parent, true); }

  @Override
  public Dimension minimumLayoutSize(Container parent) { return size(parent, false); }

  private Dimension size(Container parent, boolean preferred) {
    int along = 0;
    int across = 0;
    int visible = 0;
    for (Component component : parent.getComponents()) {
      if (!component.isVisible()) continue;
      Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
      along += horizontal ? size.width : size.height;
      across = Math.max(across, horizontal ? size.height : size.width);
      visible++;
    }
    along += Math.max(0, visible - 1) * gap;
    Insets insets = parent.getInsets();
    return horizontal
           ? new Dimension(along + insets.left + insets.right, across + insets.top + insets.bottom)
           : new Dimension(across + insets.left + insets.right, along + insets.top + insets.bottom);
  }

  @Override
  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    int position = horizontal ? insets.left : insets.top;
    for (Component component : parent.getComponents()) {
      if (!component.isVisible()) continue;
      Dimension size = component.getPreferredSize();
      if (horizontal) {
        component.setBounds(position, insets.top, size.width, size.height);
        position += size.width + gap;
      }
      else {
        component.setBounds(insets.left, position, parent.getWidth() - insets.left - insets.right, size.height);
        position += size.height + gap;
      }
    }
  }
}
