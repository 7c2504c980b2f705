// Stand-in for the host platform's ActionButton.
package com.intellij.openapi.actionSystem.impl;

public class ActionButton extends javax.swing.JComponent {

  public static final com.intellij.openapi.util.Key<Boolean> HIDE_DROPDOWN_ICON = com.intellij.openapi.util.Key.create("HIDE_DROPDOWN_ICON");

  private final com.intellij.openapi.actionSystem.AnAction myAction;

  protected final com.intellij.openapi.actionSystem.Presentation myPresentation;

  private final String myPlace;

  /** A button that shows the presentation's icon and performs the action when clicked. */
  public ActionButton(com.intellij.openapi.actionSystem.AnAction action, com.intellij.openapi.actionSystem.Presentation presentation, String place, java.awt.Dimension minimumSize) {
    myAction = action;
    myPresentation = presentation;
    myPlace = place;
    setMinimumSize(minimumSize);
    setPreferredSize(minimumSize);
    setToolTipText(presentation.getText());
    addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent e) { click(); }
    });
  }

  /** Performs the action with the data of the button's place. */
  public void click() {
    com.intellij.openapi.actionSystem.DataContext context = com.intellij.ide.DataManager.getInstance().getDataContext(this);
    // The platform's button updates the action first and skips a disabled one; this stub performs
    // it directly.
    myAction.actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent.createFromDataContext(myPlace, myPresentation, context));
  }

  public static final int NORMAL = 0;
  public static final int POPPED = 1;
  public static final int PUSHED = -1;
  public static final int SELECTED = 2;

  public com.intellij.openapi.actionSystem.AnAction getAction() { return myAction; }

  /** Whether the toggle the button stands for is on. */
  public boolean isSelected() { return com.intellij.openapi.actionSystem.Toggleable.isSelected(myPresentation); }

  /** How the button is drawn: pressed while its toggle is on. */
  protected int getPopState() { return isSelected() ? SELECTED : NORMAL; }

  /** The icon the button shows. */
  public javax.swing.Icon getIcon() { return myPresentation.getIcon(); }

  /** Shows the icon of the presentation again. */
  public void updateIcon() { repaint(); }

  public com.intellij.openapi.actionSystem.Presentation getPresentation() { return myPresentation; }

  @Override
  protected void paintComponent(java.awt.Graphics g) {
    javax.swing.Icon icon = getIcon();
    if (icon != null) icon.paintIcon(this, g, (getWidth() - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
  }
}
