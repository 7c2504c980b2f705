// Stand-in for the host platform's ExecutionTarget: where a run configuration runs (a device, a machine...).
package com.intellij.execution;

public abstract class ExecutionTarget {
  public abstract String getId();

  public abstract String getDisplayName();

  public abstract javax.swing.Icon getIcon();

  public abstract boolean canRun(com.intellij.execution.configurations.RunConfiguration configuration);

  @Override
  public String toString() { return getDisplayName(); }
}
