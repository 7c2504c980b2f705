// Stand-in for the host platform's AnActionWrapper: an action that updates and performs as the action it wraps.
package com.intellij.openapi.actionSystem;

public class AnActionWrapper extends AnAction {
  private final AnAction myDelegate;

  public AnActionWrapper(AnAction action) {
    myDelegate = action;
    // Only text copied, unlike the platform.
    getTemplatePresentation().setText(action.getTemplatePresentation().getText());
  }

  public AnAction getDelegate() { return myDelegate; }

  @Override
  public void update(AnActionEvent e) { myDelegate.update(e); }

  @Override
  public void actionPerformed(AnActionEvent e) { myDelegate.actionPerformed(e); }
}
