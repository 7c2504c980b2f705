// Stand-in for the host platform's ExecutionTargetProvider: lists where a configuration can run (an extension point).
package com.intellij.execution;

public abstract class ExecutionTargetProvider {
  public abstract java.util.List<ExecutionTarget> getTargets(com.intellij.openapi.project.Project project,
                                                            com.intellij.execution.configurations.RunConfiguration configuration);
}
