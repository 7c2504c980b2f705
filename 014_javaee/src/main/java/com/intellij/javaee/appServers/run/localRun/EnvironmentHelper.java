package com.intellij.javaee.appServers.run.localRun;

import com.intellij.javaee.appServers.run.configuration.CommonModel;

/** Names the environment variable a server's scripts read the JVM options from. */
public abstract class EnvironmentHelper {
  /**
   * Depends on the model, so it can differ between configurations.
   */
  public abstract String getDefaultJavaVmEnvVariableName(CommonModel model);
}
