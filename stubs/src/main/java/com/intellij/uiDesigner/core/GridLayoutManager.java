// Stand-in for the host platform's GridLayoutManager.
package com.intellij.uiDesigner.core;
import java.awt.Insets;
import java.awt.GridBagLayout;
import java.awt.GridBagConstraints;
import java.awt.Component;

public class GridLayoutManager extends GridBagLayout {
  private final int myHGap;
  private final int myVGap;

  /**
   * Margin, row and column counts and the same-size flags are ignored in this stub; the platform
   * lays out by them.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeHorizontally, boolean sameSizeVertically) {
    myHGap = Math.max(hGap, 0);
    myVGap = Math.max(vGap, 0);
  }

  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
    this(rowCount, columnCount, margin, hGap, vGap, false, false);
  }

  public GridLayoutManager(int rowCount, int columnCount) { this(rowCount, columnCount, new Insets(0, 0, 0, 0), -1, -1); }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    if (!(constraints instanceof GridConstraints c)) {
      super.addLayoutComponent(comp, constraints);
      return;
    }
    GridBagConstraints g = new GridBagConstraints();
    g.gridx = c.column;
    g.gridy = c.row;
    g.gridwidth = c.colSpan;
    g.gridheight = c.rowSpan;
    g.weightx = (c.hSizePolicy & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1.0 : (c.hSizePolicy & GridConstraints.SIZEPOLICY_CAN_GROW) != 0 ? 0.1 : 0;
    g.weighty = (c.vSizePolicy & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1.0 : (c.vSizePolicy & GridConstraints.SIZEPOLICY_CAN_GROW) != 0 ? 0.1 : 0;
    g.fill = switch (c.fill) {
      case GridConstraints.FILL_HORIZONTAL -> GridBagConstraints.HORIZONTAL;
      case GridConstraints.FILL_VERTICAL -> GridBagConstraints.VERTICAL;
      case GridConstraints.FILL_BOTH -> GridBagConstraints.BOTH;
      default -> GridBagConstraints.NONE;
    };
    g.anchor = switch (c.anchor) {
      case GridConstraints.ANCHOR_NORTH -> GridBagConstraints.NORTH;
      case GridConstraints.ANCHOR_SOUTH -> GridBagConstraints.SOUTH;
      case GridConstraints.ANCHOR_EAST -> GridBagConstraints.EAST;
      case GridConstraints.ANCHOR_WEST -> GridBagConstraints.WEST;
      default -> GridBagConstraints.CENTER;
    };
    g.insets = new Insets(0, c.indent * 10, myVGap, myHGap);
    super.addLayoutComponent(comp, g);
  }
}
