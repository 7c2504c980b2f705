// Stand-in for the host platform's RunContentDescriptor: what the host shows of a run, with its process.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

import javax.swing.JComponent;

public class RunContentDescriptor {
  private final ExecutionConsole executionConsole;
  private final ProcessHandler processHandler;
  private final JComponent component;
  private final String displayName;

  public RunContentDescriptor(ExecutionConsole executionConsole, ProcessHandler processHandler, JComponent component,
                              String displayName) {
    this.executionConsole = executionConsole;
    this.processHandler = processHandler;
    this.component = component;
    this.displayName = displayName;
  }

  public RunContentDescriptor(ExecutionConsole executionConsole, ProcessHandler processHandler, JComponent component,
                              String displayName, javax.swing.Icon icon) {
    this(executionConsole, processHandler, component, displayName);
  }

  public ProcessHandler getProcessHandler() { return processHandler; }

  public String getDisplayName() { return displayName; }
}
