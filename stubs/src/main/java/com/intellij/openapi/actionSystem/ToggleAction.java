// Stand-in for the host platform's ToggleAction.
package com.intellij.openapi.actionSystem;

public abstract class ToggleAction extends AnAction {
  public ToggleAction() { }

  public ToggleAction(String text) { super(text); }

  public abstract boolean isSelected(AnActionEvent e);

  public abstract void setSelected(AnActionEvent e, boolean state);

  /** Flips the state, as a click on a check box does. */
  @Override
  public void actionPerformed(AnActionEvent e) {
    boolean state = !isSelected(e);
    setSelected(e, state);
    Toggleable.setSelected(e.getPresentation(), state);
  }

  @Override
  public void update(AnActionEvent e) { Toggleable.setSelected(e.getPresentation(), isSelected(e)); }

  public ToggleAction(java.util.function.Supplier<String> text, javax.swing.Icon icon) { super(text, icon); }
}
