package com.intellij.javaee.oss.util;

import com.intellij.execution.ExecutionException;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

/** Connects to the configuration's server, runs a task while connected, and disconnects again. */
public final class ServerTaskRunner {
  private final J2EEServerInstance myInstance;

  private ServerTaskRunner(J2EEServerInstance instance) {
    myInstance = instance;
  }

  public static ServerTaskRunner create(CommonModel commonModel) throws ExecutionException {
    // Each runner has its own new server instance.
    return new ServerTaskRunner(commonModel.getServerModel().createServerInstance());
  }

  /** False when the server can't be reached; the task then does not run. */
  public boolean runTask(Runnable task) throws Exception {
    try {
      if (!myInstance.connect()) return false;
      task.run();
      return true;
    }
    finally {
      // Runs even when connect failed or threw or the task threw; exceptions still reach the
      // caller.
      myInstance.disconnect();
    }
  }
}
