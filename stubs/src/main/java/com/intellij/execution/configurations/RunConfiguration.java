// Stand-in for the host platform's RunConfiguration.
package com.intellij.execution.configurations;

public interface RunConfiguration extends RunProfile {
  String getName();

  /** What to do when this configuration is started again while it runs. */
  default com.intellij.openapi.options.SettingsEditor<ConfigurationPerRunnerSettings> getRunnerSettingsEditor(
    com.intellij.execution.runners.ProgramRunner runner) {
    return null;
  }

  enum RestartSingletonResult { ASK_AND_RESTART, NO_FURTHER_ACTION, RESTART }

  default RestartSingletonResult restartSingleton(com.intellij.execution.runners.ExecutionEnvironment environment) {
    return RestartSingletonResult.ASK_AND_RESTART;
  }
}
