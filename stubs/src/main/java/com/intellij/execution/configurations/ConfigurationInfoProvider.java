// Stand-in for the host platform's ConfigurationInfoProvider: the configuration and runner a setting belongs to.
package com.intellij.execution.configurations;

import com.intellij.execution.runners.ProgramRunner;

public interface ConfigurationInfoProvider {
  ProgramRunner<?> getRunner();

  RunConfiguration getConfiguration();

  RunnerSettings getRunnerSettings();

  default ConfigurationPerRunnerSettings getConfigurationSettings() { return null; }
}
