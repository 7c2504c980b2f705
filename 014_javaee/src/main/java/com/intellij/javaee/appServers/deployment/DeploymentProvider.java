package com.intellij.javaee.appServers.deployment;

import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.ArtifactType;

import java.util.Collection;
import java.util.List;

/** How a kind of server deploys: which artifact types it takes, and deploy, undeploy and status calls. */
public interface DeploymentProvider {
  Collection<? extends ArtifactType> getSupportedArtifactTypes();

  void doDeploy(Project project, J2EEServerInstance instance, DeploymentModel model);

  void startUndeploy(J2EEServerInstance instance, DeploymentModel model);

  void updateDeploymentStatus(J2EEServerInstance instance, DeploymentModel model);

  default void cleanDeployments(J2EEServerInstance instance, List<DeploymentModel> models) {
    // By default, cleaning undeploys each model one by one in list order; a provider can override
    // this with a single call.
    for (DeploymentModel model : models) startUndeploy(instance, model);
  }

  default DeploymentModel createNewDeploymentModel(CommonModel commonModel, DeploymentSource source) {
    // Override this to return a DeploymentModel subclass; the default model adds nothing to the
    // common model and source.
    return new DeploymentModel(commonModel, source);
  }
}
