// Stand-in for the host platform's ConsoleView.
package com.intellij.execution.ui;

public interface ConsoleView extends ExecutionConsole {
  /** Shows the output of the process; the stand-in keeps none unless the console does. */
  default void attachToProcess(com.intellij.execution.process.ProcessHandler processHandler) { }
}
