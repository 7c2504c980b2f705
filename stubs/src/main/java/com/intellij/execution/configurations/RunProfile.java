// Stand-in for the host platform's RunProfile: something that can be run, such as a run configuration.
package com.intellij.execution.configurations;

public interface RunProfile {
  String getName();

  default javax.swing.Icon getIcon() { return null; }

  /** The prepared state that starts the run; null when this profile cannot run with the executor. */
  default RunProfileState getState(com.intellij.execution.Executor executor, com.intellij.execution.runners.ExecutionEnvironment environment)
    throws com.intellij.execution.ExecutionException {
    return null;
  }
}
