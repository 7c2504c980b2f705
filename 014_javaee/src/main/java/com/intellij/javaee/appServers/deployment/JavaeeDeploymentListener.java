package com.intellij.javaee.appServers.deployment;

import com.intellij.javaee.appServers.run.configuration.CommonModel;

import java.util.EventListener;

public interface JavaeeDeploymentListener extends EventListener {
  void deploymentStatusChanged(DeploymentModel deployment, DeploymentStatus status, CommonModel runConfiguration);
}
