package com.intellij.javaee.oss.admin;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;

import org.jetbrains.annotations.Nullable;

/** Passes reports on to another callback (if any); a status is passed on only when checkStatus accepts it. */
public class JavaeeAdminDeployCallbackWrapper implements JavaeeAdminDeployCallback {
  private final @Nullable JavaeeAdminDeployCallback myDelegate;

  public JavaeeAdminDeployCallbackWrapper(@Nullable JavaeeAdminDeployCallback delegate) {
    myDelegate = delegate;
  }

  /**
   * Override to drop statuses; by default every status is passed on.
   */
  protected boolean checkStatus(DeploymentModel deployment, DeploymentStatus status) {
    return true;
  }

  @Override
  public void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status) {
    // With no delegate, every report is dropped.
    if (myDelegate != null && checkStatus(deployment, status)) myDelegate.setDeploymentStatus(deployment, status);
  }

  @Override
  public void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status, Exception error) {
    if (myDelegate != null && checkStatus(deployment, status)) myDelegate.setDeploymentStatus(deployment, status, error);
  }

  @Override
  public void setDeploymentStatus(DeploymentModel deployment, DeploymentStatus status, String message) {
    if (myDelegate != null && checkStatus(deployment, status)) myDelegate.setDeploymentStatus(deployment, status, message);
  }

  @Override
  public void showDeploymentMessage(DeploymentModel deployment, String message) {
    // Messages skip checkStatus; they always go on when there is a delegate.
    if (myDelegate != null) myDelegate.showDeploymentMessage(deployment, message);
  }
}
