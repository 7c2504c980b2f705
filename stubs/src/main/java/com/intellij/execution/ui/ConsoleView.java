// Stand-in for the host platform's ConsoleView.
package com.intellij.execution.ui;

public interface ConsoleView extends ExecutionConsole {
  /** Shows the output of the process; the stand-in keeps none unless the console does. */
  default void attachToProcess(com.intellij.execution.process.ProcessHandler processHandler) { }

  /** Appends text of the kind; the stand-in keeps none unless the console does. */
  default void print(String text, ConsoleViewContentType contentType) { }

  default void clear() { }

  /** Adds a filter that makes links of parts of printed lines. */
  default void addMessageFilter(com.intellij.execution.filters.Filter filter) { }

  /** The console's own actions (clear, scroll to end...); the stand-in has none. */
  default com.intellij.openapi.actionSystem.AnAction[] createConsoleActions() { return new com.intellij.openapi.actionSystem.AnAction[0]; }
}
