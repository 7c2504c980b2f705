package com.intellij.javaee.appServers.run.execution;

import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

/** The process handler of an application-server run, driven by the server's connection state. */
public interface J2EEProcess {
  /**
   * ExecutionHelper.restart passes this instance to the chosen updating policy.
   */
  J2EEServerInstance getServerInstance();

  /** Called once the server answers. */
  void started();

  /** Ends the run at once. */
  void terminate();

  /** Ends the run later, on the UI thread. */
  void invokeTerminate();
}
