package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;

/** Where a server instance records the statuses of its configuration's deployments. */
public interface DeploymentStatusManager {
  void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status);

  DeploymentStatus getDeploymentStatus(DeploymentModel deployment);

  /**
   * Refreshes every deployment of the configuration, not just one.
   */
  void updateAllDeploymentStatus();
}
