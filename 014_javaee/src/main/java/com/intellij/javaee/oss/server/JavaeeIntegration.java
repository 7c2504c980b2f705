package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;

/** An integration of a server driven through a JavaeeAdmin. */
public abstract class JavaeeIntegration extends AppServerIntegration {
  /** True when this startup script ends once the server is up, rather than running for as long as the server. */
  public boolean isStartupScriptTerminating(ExecutableObject startupScript) {
    // By default every startup script is taken to run for as long as the server.
    return false;
  }
}
