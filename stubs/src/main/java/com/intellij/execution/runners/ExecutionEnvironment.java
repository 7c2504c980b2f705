// Stand-in for the host platform's ExecutionEnvironment.
package com.intellij.execution.runners;

public interface ExecutionEnvironment {
  default com.intellij.execution.Executor getExecutor() { return null; }

  default com.intellij.execution.configurations.RunnerSettings getRunnerSettings() { return null; }

  default com.intellij.execution.configurations.ConfigurationPerRunnerSettings getConfigurationSettings() { return null; }
}
