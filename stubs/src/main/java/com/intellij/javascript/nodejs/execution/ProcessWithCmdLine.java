// Stand-in for the JavaScript plug-in's ProcessWithCmdLine: a started process and the command line that started it.
package com.intellij.javascript.nodejs.execution;

import com.intellij.execution.process.OSProcessHandler;

public final class ProcessWithCmdLine {
  private final OSProcessHandler processHandler;

  public ProcessWithCmdLine(OSProcessHandler processHandler) { this.processHandler = processHandler; }

  public OSProcessHandler getProcessHandler() { return processHandler; }

  public String getCommandLinePresentation() { return processHandler.getCommandLine(); }
}
