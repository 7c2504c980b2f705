package com.intellij.ide.placeholder;

import java.awt.LayoutManager;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;
import javax.accessibility.AccessibleRole;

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

  // The accessible context of a list item panel (an inner class of the panel, since it extends a protected Swing class).
  static class ListItemAccessiblePanel extends JPanel.AccessibleJPanel {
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
}
