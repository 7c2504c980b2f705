// Stand-in for the host platform's ExecutionEnvironment.
package com.intellij.execution.runners;

public interface ExecutionEnvironment {
  default com.intellij.openapi.project.Project getProject() { return null; }

  /** The id of this run, the same for every event of it. */
  default long getExecutionId() { return 0; }
  default com.intellij.execution.Executor getExecutor() { return null; }

  default com.intellij.execution.configurations.RunnerSettings getRunnerSettings() { return null; }

  default com.intellij.execution.configurations.ConfigurationPerRunnerSettings getConfigurationSettings() { return null; }
}
