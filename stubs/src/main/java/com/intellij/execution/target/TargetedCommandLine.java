// Stand-in for the host platform's TargetedCommandLine: a command line to run on a target.
package com.intellij.execution.target;

import java.util.List;

public class TargetedCommandLine {
  private final List<String> commandLine;

  public TargetedCommandLine(List<String> commandLine) { this.commandLine = List.copyOf(commandLine); }

  public List<String> getCommandLine() { return commandLine; }
}
