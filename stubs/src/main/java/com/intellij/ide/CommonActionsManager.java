// Stand-in for the host platform's CommonActionsManager: common tree actions such as expand all and collapse all.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.util.ui.tree.TreeUtil;
import javax.swing.JTree;

public class CommonActionsManager {
  private static final CommonActionsManager INSTANCE = new CommonActionsManager();

  public static CommonActionsManager getInstance() { return INSTANCE; }

  public AnAction createExpandAllHeaderAction(JTree tree) {
    return new AnAction("Expand All") {
      @Override
      public void actionPerformed(AnActionEvent e) { TreeUtil.expandAll(tree); }
    };
  }

  public AnAction createCollapseAllHeaderAction(JTree tree) {
    return new AnAction("Collapse All") {
      @Override
      public void actionPerformed(AnActionEvent e) { TreeUtil.collapseAll(tree, 0); }
    };
  }
}
