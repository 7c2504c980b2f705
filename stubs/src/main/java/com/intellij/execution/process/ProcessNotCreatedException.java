// Stand-in for the host platform's ProcessNotCreatedException.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public class ProcessNotCreatedException extends ExecutionException {
  private final GeneralCommandLine commandLine;

  public ProcessNotCreatedException(String message, GeneralCommandLine commandLine) {
    super(message);
    this.commandLine = commandLine;
  }

  public ProcessNotCreatedException(String message, Throwable cause, GeneralCommandLine commandLine) {
    super(message, cause);
    this.commandLine = commandLine;
  }

  public GeneralCommandLine getCommandLine() { return commandLine; }
}
