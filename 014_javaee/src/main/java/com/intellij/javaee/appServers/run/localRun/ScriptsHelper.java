package com.intellij.javaee.appServers.run.localRun;

import com.intellij.javaee.appServers.run.configuration.CommonModel;

public interface ScriptsHelper {
  /**
   * Gives a server's default script for the given configuration model.
   */
  ExecutableObject getDefaultScript(CommonModel model);
}
