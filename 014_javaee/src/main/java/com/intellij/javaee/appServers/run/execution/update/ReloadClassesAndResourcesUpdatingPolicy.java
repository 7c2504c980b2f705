package com.intellij.javaee.appServers.run.execution.update;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

import java.util.List;

/** Builds the deployed artifacts and deploys all of them again. */
public final class ReloadClassesAndResourcesUpdatingPolicy extends UpdatingPolicy {
  private static final ReloadClassesAndResourcesUpdatingPolicy INSTANCE = new ReloadClassesAndResourcesUpdatingPolicy();

  private ReloadClassesAndResourcesUpdatingPolicy() {
    // The id reads Update where the class says Reload. findPolicy matches on this exact string, so
    // keep it as it is.
    super("UpdateClassesAndResources");
  }

  public static ReloadClassesAndResourcesUpdatingPolicy getInstance() {
    return INSTANCE;
  }

  @Override
  public String getDescription() {
    return AppServersIntegrationBundle.message("update.policy.classes.and.resources");
  }

  @Override
  public void update(CommonStrategy strategy, J2EEServerInstance instance) {
    // Goes through deployModules, unlike the resources policy, which deploys without compilation.
    DeploymentManagerEx.getInstanceEx(strategy.getProject()).deployModules(instance, strategy, true, null, List.of());
  }
}
