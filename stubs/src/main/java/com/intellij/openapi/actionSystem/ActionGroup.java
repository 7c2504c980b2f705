// Stand-in for the host platform's ActionGroup.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  public ActionGroup() { }

  /**
   * Ignores popup; the platform sets it.
   */
  public ActionGroup(String text, boolean popup) { super(text); }

  /** The actions of this group. */
  public AnAction[] getChildren(AnActionEvent e) { return EMPTY_ARRAY; }

  @Override
  public void actionPerformed(AnActionEvent e) { }

  private boolean myPopup;

  /** Whether the group shows its children as a popup rather than in place. */
  public boolean isPopup() { return myPopup; }

  public void setPopup(boolean popup) { myPopup = popup; }
}
