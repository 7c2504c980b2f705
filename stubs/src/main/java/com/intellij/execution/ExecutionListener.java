// Stand-in for the host platform's ExecutionListener.
package com.intellij.execution;

public interface ExecutionListener {
  default void processStartScheduled(String executorId, com.intellij.execution.runners.ExecutionEnvironment env) { }

  default void processNotStarted(String executorId, com.intellij.execution.runners.ExecutionEnvironment env) { }

  default void processTerminated(String executorId, com.intellij.execution.runners.ExecutionEnvironment env,
                                 com.intellij.execution.process.ProcessHandler handler, int exitCode) { }
}
