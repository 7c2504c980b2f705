package com.intellij.javaee.oss.admin;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.oss.server.JavaeeServerExtension;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A server's administration client, written by each server integration: connects, deploys and undeploys. */
public abstract class JavaeeAdmin {
  /** Opens the administration connection to the server at this address. */
  public abstract void start(String host, int port, String username, String password, JavaeeAdminStartCallback callback) throws Exception;

  /** Checks the connection; false while the server does not answer. */
  public abstract boolean doConnect();

  /**
   * Does nothing by default; integrations override what their server needs.
   */
  public void doDisconnect() {
  }

  public void shutdown() {
  }

  public abstract void startDeploy(DeploymentModel deployment, File source, JavaeeAdminDeployCallback callback);

  public abstract void startUndeploy(DeploymentModel deployment, File source, JavaeeAdminDeployCallback callback);

  public abstract void startUpdateDeploymentStatus(DeploymentModel deployment, File source, JavaeeAdminDeployCallback callback);

  public void updateChangedFiles(List<String> changedFilesPaths) {
  }

  public void cleanDeployments(List<DeploymentModel> deploymentModels) {
  }

  /**
   * Null by default: no extra services.
   */
  public @Nullable JavaeeServerExtension getExtension() {
    return null;
  }

  /** An admin that knows better than the fixed ping port where to check whether the server is up. */
  public interface WithCustomPing {
    /**
     * True when the server is up, checked through the given pinger.
     */
    boolean customPing(Pinger pinger);
  }

  public interface Pinger {
    /**
     * True when the server answers at this host and port.
     */
    boolean ping(String host, int port);
  }
}
