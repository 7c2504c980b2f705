package com.intellij.javaee.appServers.ex.openapi.ex;

import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.deployment.DeploymentViewEx;
import com.intellij.javaee.appServers.deployment.JavaeeDeploymentListener;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The deployment status of each source deployed by each run configuration, and the deploy/undeploy calls over it. */
public abstract class DeploymentManagerEx {
  /**
   * A project service; the deployment panel and the deployment view reach it through here.
   */
  public static DeploymentManagerEx getInstanceEx(@NotNull Project project) {
    return project.getService(DeploymentManagerEx.class);
  }

  /** The configuration's server model decides how it deploys; null when it does not deploy artifacts. */
  public static @Nullable DeploymentProvider getProvider(@NotNull CommonModel commonModel) {
    return commonModel.getServerModel() == null ? null : commonModel.getServerModel().getDeploymentProvider();
  }

  /**
   * The status is kept per deployment model and run configuration; the server instance picks the
   * listeners that hear of the change.
   */
  public abstract void setDeploymentStatus(DeploymentModel model, DeploymentStatus status, CommonModel instanceConfiguration,
                                           J2EEServerInstance serverInstance);

  /**
   * Annotated not null, and the deployment view builds its rows from this without a null check.
   */
  public abstract @NotNull DeploymentStatus getDeploymentStatus(@NotNull DeploymentModel model, CommonModel instanceConfiguration);

  public abstract boolean isKeepDeployedAfterDisconnect(DeploymentModel model, CommonModel instanceConfiguration);

  public abstract void setKeepDeployedAfterDisconnect(DeploymentModel deploymentModel, CommonModel commonModel, boolean keep);

  public abstract void initKeepDeployedAfterDisconnect(J2EEServerInstance instance, CommonModel instanceConfiguration);

  /**
   * Listeners are grouped by server instance, and each DeploymentViewImpl adds one here for its
   * own server.
   */
  public abstract void addDeploymentListener(J2EEServerInstance serverInstance, JavaeeDeploymentListener listener);

  public abstract void addDeploymentListener(J2EEServerInstance serverInstance, JavaeeDeploymentListener listener, Disposable parentDisposable);

  public abstract void removeDeploymentListener(J2EEServerInstance serverInstance, JavaeeDeploymentListener listener);

  public abstract boolean isAllModulesDeployed(CommonModel runConfiguration);

  /**
   * This feeds the check boxes of the deployment tab; it is annotated not null, so it gives an
   * empty list when no artifact fits.
   */
  public abstract @NotNull List<Artifact> getSupportedArtifacts(@NotNull DeploymentProvider deploymentProvider);

  public abstract void clean(J2EEServerInstance instance, CommonModel runConfiguration);

  public abstract void deployArtifactsWithoutCompilation(J2EEServerInstance serverInstance, Collection<? extends Artifact> artifacts);

  /**
   * The callback is optional and may be null.
   */
  public abstract void deployModules(J2EEServerInstance instance, CommonModel runConfiguration, boolean toCompile,
                                     @Nullable Runnable callback, List<DeploymentModel> modules);

  public abstract void undeployNonKeptModules(J2EEServerInstance instance, CommonModel runConfiguration);

  public abstract void updateAllDeploymentStatus(J2EEServerInstance instance, CommonModel runConfiguration);

  public abstract DeploymentViewEx createDeploymentView(AppServerIntegration integration, CommonModel commonModel,
                                                        J2EEServerInstance serverInstance);
}
