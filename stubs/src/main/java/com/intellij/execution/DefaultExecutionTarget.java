// Stand-in for the host platform's DefaultExecutionTarget: this machine, where any configuration runs.
package com.intellij.execution;

public final class DefaultExecutionTarget extends ExecutionTarget {
  public static final ExecutionTarget INSTANCE = new DefaultExecutionTarget();

  private DefaultExecutionTarget() { }

  @Override
  public String getId() { return "default_target"; }

  @Override
  public String getDisplayName() { return "Default"; }

  @Override
  public javax.swing.Icon getIcon() { return null; }

  @Override
  public boolean canRun(com.intellij.execution.configurations.RunConfiguration configuration) { return true; }
}
