// Stand-in for the host platform's RunContextAction: runs the configuration of the current context with an executor.
// The stand-in host has no program runners, so nothing is started.
package com.intellij.execution.actions;

import com.intellij.execution.Executor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public class RunContextAction extends AnAction {
  private final Executor myExecutor;

  public RunContextAction(Executor executor) {
    super(executor.getActionName());
    myExecutor = executor;
  }

  @Override
  public void actionPerformed(AnActionEvent e) { }

  public Executor getExecutor() { return myExecutor; }
}
