// Stand-in for the host platform's AnActionButton.
package com.intellij.ui;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnAction;

public class AnActionButton extends AnAction {
  public AnActionButton() { }

  public AnActionButton(String text) { super(text); }

  /**
   * Does nothing here; the platform leaves this to subclasses.
   */
  @Override
  public void actionPerformed(AnActionEvent e) { }

  private boolean myEnabled = true;

  public boolean isEnabled() { return myEnabled; }

  private javax.swing.JComponent myContextComponent;

  public void setContextComponent(javax.swing.JComponent component) { myContextComponent = component; }

  public javax.swing.JComponent getContextComponent() { return myContextComponent; }

  /** The data of the component the button belongs to. */
  public com.intellij.openapi.actionSystem.DataContext getDataContext() {
    return com.intellij.ide.DataManager.getInstance().getDataContext(myContextComponent);
  }

  /** Where a popup of the button opens: under its component. */
  public com.intellij.ui.awt.RelativePoint getPreferredPopupPoint() {
    java.awt.Component component = myContextComponent;
    return component == null ? null : new com.intellij.ui.awt.RelativePoint(component, new java.awt.Point(0, component.getHeight()));
  }

  public void setEnabled(boolean enabled) { myEnabled = enabled; }
}
