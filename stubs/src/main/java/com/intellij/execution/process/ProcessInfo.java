// Stand-in for the host platform's ProcessInfo: one running process, as a process listing shows it.
package com.intellij.execution.process;

public final class ProcessInfo {
  private final int pid;
  private final String commandLine;
  private final String executableName;
  private final String args;

  public ProcessInfo(int pid, String commandLine, String executableName, String args) {
    this.pid = pid;
    this.commandLine = commandLine;
    this.executableName = executableName;
    this.args = args;
  }

  public int getPid() { return pid; }

  public String getCommandLine() { return commandLine; }

  public String getExecutableName() { return executableName; }

  public String getArgs() { return args; }

  @Override
  public String toString() { return pid + " " + commandLine; }
}
