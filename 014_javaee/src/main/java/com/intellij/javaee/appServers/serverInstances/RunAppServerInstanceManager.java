package com.intellij.javaee.appServers.serverInstances;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

/** Per project: tells whether the debugger holds a server process paused (the debugger marks the process). */
public class RunAppServerInstanceManager {
  /**
   * Keys match by instance, not by name, so every side must use this constant.
   */
  public static final Key<Boolean> DEBUGGER_PAUSED = Key.create("javaee.debugger.paused");

  public static RunAppServerInstanceManager getInstance(Project project) {
    return project.getService(RunAppServerInstanceManager.class);
  }

  public boolean debuggerIsPaused(ProcessHandler processHandler) {
    // A missing flag reads as not paused, since Boolean.TRUE.equals handles null.
    return Boolean.TRUE.equals(processHandler.getUserData(DEBUGGER_PAUSED));
  }
}
