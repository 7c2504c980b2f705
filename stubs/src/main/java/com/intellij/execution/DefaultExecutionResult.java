// Stand-in for the host platform's DefaultExecutionResult: a run result holding its process.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;

public class DefaultExecutionResult implements ExecutionResult {
  private final ProcessHandler processHandler;

  public DefaultExecutionResult(ProcessHandler processHandler) { this.processHandler = processHandler; }

  @Override
  public ProcessHandler getProcessHandler() { return processHandler; }
}
