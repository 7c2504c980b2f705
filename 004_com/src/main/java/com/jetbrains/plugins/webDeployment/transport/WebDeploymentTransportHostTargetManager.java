package com.jetbrains.plugins.webDeployment.transport;

import com.intellij.javaee.transport.TransportHostTargetManager;
import com.intellij.openapi.application.ApplicationManager;

/** Keeps the Web Deployment settings (the target folder) of each transport target. */
final class WebDeploymentTransportHostTargetManager extends TransportHostTargetManager<WebDeploymentTransportHostTarget> {
  WebDeploymentTransportHostTargetManager() {
    super(WebDeploymentTransportHostTarget.class);
  }

  static WebDeploymentTransportHostTargetManager getInstance() {
    // An application service, so all projects share one manager and its targets' settings.
    return ApplicationManager.getApplication().getService(WebDeploymentTransportHostTargetManager.class);
  }

  @Override
  protected WebDeploymentTransportHostTarget createHostTarget() {
    // A fresh target with no target folder set; the superclass asks for it when one is missing.
    return new WebDeploymentTransportHostTarget();
  }
}
