package com.intellij.javaee.appServers.run.execution.update;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

/** Deploys the artifacts again as they are, without building. */
public final class ReloadResourcesUpdatingPolicy extends UpdatingPolicy {
  private static final ReloadResourcesUpdatingPolicy INSTANCE = new ReloadResourcesUpdatingPolicy();

  private ReloadResourcesUpdatingPolicy() {
    super("UpdateResources");
  }

  public static ReloadResourcesUpdatingPolicy getInstance() {
    return INSTANCE;
  }

  @Override
  public String getDescription() {
    return AppServersIntegrationBundle.message("update.policy.resources");
  }

  @Override
  public void update(CommonStrategy strategy, J2EEServerInstance instance) {
    // Deploys the artifact output as it stands, so changed sources are not built first.
    // getAvailablePolicies offers this only when getDeployedArtifacts is non-empty.
    DeploymentManagerEx.getInstanceEx(strategy.getProject()).deployArtifactsWithoutCompilation(instance, strategy.getDeployedArtifacts());
  }
}
