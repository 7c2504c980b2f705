package com.intellij.javaee.oss.admin;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;

/** What a server admin reports while it deploys, undeploys or checks a deployment. */
public interface JavaeeAdminDeployCallback {
  void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status);

  /**
   * Reports a status together with the error behind it.
   */
  void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status, Exception error);

  void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status, String message);

  /**
   * A message for the deployment, with no change of status.
   */
  void showDeploymentMessage(DeploymentModel deployment, String message);
}
