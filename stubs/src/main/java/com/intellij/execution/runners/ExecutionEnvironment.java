// Stand-in for the host platform's ExecutionEnvironment.
package com.intellij.execution.runners;

public interface ExecutionEnvironment extends com.intellij.openapi.util.UserDataHolder {
  default com.intellij.openapi.project.Project getProject() { return null; }

  /** The id of this run, the same for every event of it. */
  default long getExecutionId() { return 0; }
  default com.intellij.execution.Executor getExecutor() { return null; }

  default com.intellij.execution.configurations.RunnerSettings getRunnerSettings() { return null; }

  default com.intellij.execution.configurations.ConfigurationPerRunnerSettings getConfigurationSettings() { return null; }

  default com.intellij.execution.RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() { return null; }

  default com.intellij.execution.configurations.RunProfile getRunProfile() { return null; }

  /** The descriptor of an earlier run whose tab this run may take over. */
  default com.intellij.execution.ui.RunContentDescriptor getContentToReuse() { return null; }

  @Override
  default <T> T getUserData(com.intellij.openapi.util.Key<T> key) { return UserData.of(this).getUserData(key); }

  @Override
  default <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) { UserData.of(this).putUserData(key, value); }

  /** The user data of each environment, kept while the environment is. */
  final class UserData {
    private static final java.util.Map<ExecutionEnvironment, com.intellij.openapi.util.UserDataHolderBase> DATA =
      java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private UserData() { }

    static com.intellij.openapi.util.UserDataHolderBase of(ExecutionEnvironment environment) {
      return DATA.computeIfAbsent(environment, e -> new com.intellij.openapi.util.UserDataHolderBase());
    }
  }
}
