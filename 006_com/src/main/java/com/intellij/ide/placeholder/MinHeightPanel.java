/*
 * Panel that never reports a minimum height below its current height.
 */
package com.intellij.ide.placeholder;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class MinHeightPanel extends JPanel {
  final ActionPanel actionPanel;

  MinHeightPanel(final ActionPanel actionPanel, final LayoutManager layout) {
    super(layout);
    this.actionPanel = actionPanel;
  }

  @Override
  public Dimension getMinimumSize() {
    final Dimension superSize = super.getMinimumSize();
    final int h = getHeight();
    final int mh = superSize.height;
    // E.g. current height 120 and computed minimum 80 give 120; before the first layout getHeight
    // is 0, so the computed minimum wins.
    superSize.height = Math.max(h, mh);
    return superSize;
  }
}
