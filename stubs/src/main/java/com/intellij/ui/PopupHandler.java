// Stand-in for the host platform's PopupHandler.
package com.intellij.ui;

public abstract class PopupHandler extends java.awt.event.MouseAdapter {
  /** Shows the group's actions as a popup menu on a right click in the component. */
  public static java.awt.event.MouseListener installPopupMenu(javax.swing.JComponent component,
                                                              com.intellij.openapi.actionSystem.ActionGroup group, String place) {
    java.awt.event.MouseAdapter listener = new java.awt.event.MouseAdapter() {
      @Override
      public void mousePressed(java.awt.event.MouseEvent e) { maybeShow(e); }

      @Override
      public void mouseReleased(java.awt.event.MouseEvent e) { maybeShow(e); }

      private void maybeShow(java.awt.event.MouseEvent e) {
        if (!e.isPopupTrigger()) return;
        javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
        // Unlike the platform, actions are not updated first: hidden and disabled ones still show,
        // and subgroups don't open.
        for (com.intellij.openapi.actionSystem.AnAction action : group.getChildren((com.intellij.openapi.actionSystem.AnActionEvent)null)) {
          if (action instanceof com.intellij.openapi.actionSystem.Separator) {
            menu.addSeparator();
            continue;
          }
          com.intellij.openapi.actionSystem.Presentation presentation = action.getTemplatePresentation().clone();
          javax.swing.JMenuItem item = new javax.swing.JMenuItem(presentation.getText(), presentation.getIcon());
          item.addActionListener(event -> {
            com.intellij.openapi.actionSystem.DataContext context = com.intellij.ide.DataManager.getInstance().getDataContext(component);
            action.actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent.createFromDataContext(place, presentation, context));
          });
          menu.add(item);
        }
        menu.show(component, e.getX(), e.getY());
      }
    };
    component.addMouseListener(listener);
    return listener;
  }
}
