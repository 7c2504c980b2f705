package com.intellij.ide.placeholder;

import java.awt.LayoutManager;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

class AccessiblePanel extends JPanel {
  final ListItemPanel listItemPanel;
  AccessiblePanel(final ListItemPanel listItemPanel, final LayoutManager layout) {
    super(layout);
    this.listItemPanel = listItemPanel;
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    if (accessibleContext == null) {
      accessibleContext = new ListItemAccessiblePanel(this);
    }

    return accessibleContext;
  }
}
