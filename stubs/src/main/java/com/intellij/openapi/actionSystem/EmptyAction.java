// Stand-in for the host platform's EmptyAction: an action that does nothing.
package com.intellij.openapi.actionSystem;

public final class EmptyAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) { }
}
