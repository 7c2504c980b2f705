package com.intellij.javaee.appServers.deployment;

import javax.swing.JComponent;

/** The panel that shows the deployments of a running server and their statuses. */
public interface DeploymentViewEx {
  /**
   * DeploymentViewImpl returns the same scroll pane on every call.
   */
  JComponent getComponent();
}
