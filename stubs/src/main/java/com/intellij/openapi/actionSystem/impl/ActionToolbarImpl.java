// Stand-in for the host platform's ActionToolbarImpl.
package com.intellij.openapi.actionSystem.impl;

public class ActionToolbarImpl extends javax.swing.JPanel implements com.intellij.openapi.actionSystem.ActionToolbar {
  private final String place;
  private final com.intellij.openapi.actionSystem.ActionGroup group;
  private javax.swing.JComponent targetComponent;

  /** A row (or column) of the group's actions: their own components, or buttons that perform them. */
  public ActionToolbarImpl(String place, com.intellij.openapi.actionSystem.ActionGroup group, boolean horizontal) {
    super(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 0));
    TOOLBARS.add(this);
    this.place = place;
    this.group = group;
    if (!horizontal) setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
    // Children are read once, with a null event, and never updated, so invisible or disabled
    // actions still show; the platform's toolbar keeps updating them.
    for (com.intellij.openapi.actionSystem.AnAction action : group.getChildren((com.intellij.openapi.actionSystem.AnActionEvent)null)) {
      if (action instanceof com.intellij.openapi.actionSystem.Separator) continue;
      com.intellij.openapi.actionSystem.Presentation presentation = action.getTemplatePresentation().clone();
      if (action instanceof com.intellij.openapi.actionSystem.ex.CustomComponentAction custom) {
        add(custom.createCustomComponent(presentation, place));
        continue;
      }
      // Plain Swing buttons stand here for the platform's ActionButton, so createToolbarButton and
      // the button look are never used.
      javax.swing.JButton button = new javax.swing.JButton(presentation.getText(), presentation.getIcon());
      button.addActionListener(event -> {
        com.intellij.openapi.actionSystem.DataContext context =
          com.intellij.ide.DataManager.getInstance().getDataContext(targetComponent != null ? targetComponent : this);
        action.actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent.createFromDataContext(place, presentation, context));
      });
      add(button);
    }
  }

  private static final java.util.Set<ActionToolbarImpl> TOOLBARS =
    java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

  /** Lays out and repaints every toolbar now. */
  public static void updateAllToolbarsImmediately() {
    for (ActionToolbarImpl toolbar : TOOLBARS.toArray(new ActionToolbarImpl[0])) {
      toolbar.revalidate();
      toolbar.repaint();
    }
  }

  private com.intellij.openapi.actionSystem.ex.ActionButtonLook customButtonLook;
  private boolean reservePlaceAutoPopupIcon = true;

  /** A button of the toolbar for the action. */
  protected ActionButton createToolbarButton(com.intellij.openapi.actionSystem.AnAction action, com.intellij.openapi.actionSystem.ex.ActionButtonLook look,
                                             String place, com.intellij.openapi.actionSystem.Presentation presentation,
                                             java.util.function.Supplier<? extends java.awt.Dimension> minimumSize) {
    ActionButton button = new ActionButton(action, presentation, place, minimumSize.get());
    applyToolbarLook(look, presentation, button);
    return button;
  }

  /** Gives the button the look of the toolbar; the stand-in buttons have one look. */
  protected void applyToolbarLook(com.intellij.openapi.actionSystem.ex.ActionButtonLook look, com.intellij.openapi.actionSystem.Presentation presentation,
                                  javax.swing.JComponent component) { }

  public void setCustomButtonLook(com.intellij.openapi.actionSystem.ex.ActionButtonLook look) { customButtonLook = look; }

  public void setReservePlaceAutoPopupIcon(boolean reserve) { reservePlaceAutoPopupIcon = reserve; }

  @Override
  public javax.swing.JComponent getComponent() { return this; }

  @Override
  public void setTargetComponent(javax.swing.JComponent component) { targetComponent = component; }

  @Override
  public javax.swing.JComponent getTargetComponent() { return targetComponent; }
}
