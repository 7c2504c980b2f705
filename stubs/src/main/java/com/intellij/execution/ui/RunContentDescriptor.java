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
    // The icon is dropped here. The platform's descriptor keeps it and returns it from getIcon().
    this(executionConsole, processHandler, component, displayName);
  }

  public ProcessHandler getProcessHandler() { return processHandler; }

  /** The descriptor a content of a run tool window shows, kept in the content's user data. */
  public static final com.intellij.openapi.util.Key<RunContentDescriptor> DESCRIPTOR_KEY = com.intellij.openapi.util.Key.create("Descriptor");

  private boolean activateToolWindowWhenAdded = true;
  private boolean autoFocusContent = true;

  public boolean isActivateToolWindowWhenAdded() { return activateToolWindowWhenAdded; }

  public void setActivateToolWindowWhenAdded(boolean activate) { activateToolWindowWhenAdded = activate; }

  public boolean isAutoFocusContent() { return autoFocusContent; }

  public void setAutoFocusContent(boolean autoFocusContent) { this.autoFocusContent = autoFocusContent; }

  public ExecutionConsole getExecutionConsole() { return executionConsole; }

  public JComponent getComponent() { return component; }

  public String getDisplayName() { return displayName; }
}
