package com.intellij.javaee.oss.admin;

import com.intellij.javaee.util.ILogger;

/**
 * What an admin gets when it starts: a status refresh and a logger.
 */
public interface JavaeeAdminStartCallback {
  void updateDeploymentStatus();

  ILogger getLogger();
}
