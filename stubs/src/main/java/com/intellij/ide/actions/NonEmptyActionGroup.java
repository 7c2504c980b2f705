// Stand-in for the host platform's NonEmptyActionGroup: a group that is shown only when it has children.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;

public class NonEmptyActionGroup extends DefaultActionGroup {
  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setVisible(getChildrenCount() > 0);
  }
}
