// Stand-in for the host platform's RunConfigurationTaskState: work a build task does around the run of a configuration
// on a target.
package com.intellij.task;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.execution.ui.ExecutionConsole;

public interface RunConfigurationTaskState {
  void prepareTargetEnvironmentRequest(TargetEnvironmentRequest request, TargetProgressIndicator targetProgressIndicator) throws ExecutionException;

  /** Called when the environment is created; returns a problem, or null. */
  String handleCreatedTargetEnvironment(TargetEnvironment environment, TargetProgressIndicator targetProgressIndicator);

  void processExecutionResult(ProcessHandler handler, ExecutionConsole console);
}
