// Stand-in for the host platform's NonTrivialActionGroup: a group that is hidden when it has no children.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;

public class NonTrivialActionGroup extends DefaultActionGroup {
  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setVisible(getChildrenCount() > 0);
  }
}
