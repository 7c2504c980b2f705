// Stand-in for the host platform's ExecutionResult: what a run produced: its process.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;

public interface ExecutionResult {
  ProcessHandler getProcessHandler();

  /** The console that shows the run; the stand-in runs show none, so it is a blank one. */
  default com.intellij.execution.ui.ExecutionConsole getExecutionConsole() { return new com.intellij.execution.ui.ExecutionConsole() { }; }
}
