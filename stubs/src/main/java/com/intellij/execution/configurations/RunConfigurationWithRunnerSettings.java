// Stand-in for the host platform's RunConfigurationWithRunnerSettings: a run configuration that checks settings per runner.
package com.intellij.execution.configurations;

import com.intellij.execution.runners.ProgramRunner;

public interface RunConfigurationWithRunnerSettings extends RunConfiguration {
  void checkRunnerSettings(ProgramRunner runner, RunnerSettings runnerSettings, ConfigurationPerRunnerSettings configurationPerRunnerSettings)
    throws RuntimeConfigurationException;
}
