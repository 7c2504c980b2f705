package com.intellij.ide.placeholder;

import javax.accessibility.AccessibleRole;
import javax.swing.JPanel;

class ListItemAccessiblePanel extends JPanel.AccessibleJPanel {
  final AccessiblePanel accessiblePanel;

  ListItemAccessiblePanel(final AccessiblePanel accessiblePanel) {
    accessiblePanel.super();
    this.accessiblePanel = accessiblePanel;
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.LIST_ITEM;
  }
}
