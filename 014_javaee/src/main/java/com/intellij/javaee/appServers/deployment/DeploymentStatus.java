package com.intellij.javaee.appServers.deployment;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;

import org.jetbrains.annotations.Nls;

/** The state of one deployment on a server, as shown in the deployment view and the run console. */
public enum DeploymentStatus {
  /**
   * Each constant holds a bundle key, not the text, and every key has to exist in
   * AppServersIntegrationBundle.
   */
  DEPLOYED("deployment.status.deployed"),
  NOT_DEPLOYED("deployment.status.not.deployed"),
  ACTIVATING("deployment.status.activating"),
  FAILED("deployment.status.failed"),
  UNKNOWN("deployment.status.unknown"),
  DISCONNECTED("deployment.status.disconnected");

  private final String myDescriptionKey;

  DeploymentStatus(String descriptionKey) {
    myDescriptionKey = descriptionKey;
  }

  /**
   * The text is looked up on every call, so it follows the bundle currently in use.
   */
  public @Nls String getDescription() {
    return AppServersIntegrationBundle.message(myDescriptionKey);
  }
}
