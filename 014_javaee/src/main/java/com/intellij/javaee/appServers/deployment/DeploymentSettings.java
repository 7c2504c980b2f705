package com.intellij.javaee.appServers.deployment;

import com.intellij.packaging.artifacts.Artifact;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The artifacts a run configuration deploys, each with its deployment model. */
public interface DeploymentSettings {
  List<DeploymentModel> getDeploymentModels();

  /**
   * Null when this configuration does not deploy the artifact; the deployment panel checks its
   * boxes by this.
   */
  @Nullable DeploymentModel getModel(Artifact artifact);

  List<Artifact> getDeployedArtifacts();

  List<Artifact> getArtifactsToBuild();
}
