// Stand-in for the host platform's ActionPopupMenu: a context menu made of an action group.
package com.intellij.openapi.actionSystem;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ActionPopupMenu {
  private final String place;
  private final ActionGroup group;
  private final JPopupMenu component = new JPopupMenu();

  ActionPopupMenu(String place, ActionGroup group) {
    this.place = place;
    this.group = group;
    for (AnAction action : group.getChildren(null)) {
      String text = action.getTemplatePresentation().getText();
      // Text-only items; the platform's items run their actions.
      if (text != null) component.add(new JMenuItem(text));
    }
  }

  public String getPlace() { return place; }

  public ActionGroup getActionGroup() { return group; }

  public JPopupMenu getComponent() { return component; }
}
