// Stand-in for the host platform's BaseProcessHandler: a process handler over a started process.
package com.intellij.execution.process;

public abstract class BaseProcessHandler<T extends Process> extends ProcessHandler {
  public abstract T getProcess();

  public abstract String getCommandLine();
}
