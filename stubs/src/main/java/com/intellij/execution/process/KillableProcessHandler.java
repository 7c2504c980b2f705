// Stand-in for the host platform's KillableProcessHandler: a process handler that can kill its process.
package com.intellij.execution.process;

public class KillableProcessHandler extends OSProcessHandler {
  public KillableProcessHandler(Process process, String commandLine) { super(process, commandLine); }

  public void killProcess() { getProcess().destroyForcibly(); }
}
