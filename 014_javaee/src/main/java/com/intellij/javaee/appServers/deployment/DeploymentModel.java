package com.intellij.javaee.appServers.deployment;

import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.configuration.ServerModel;
import com.intellij.packaging.artifacts.Artifact;

import org.jetbrains.annotations.Nullable;

/** One source deployed by a run configuration, with the deployment settings of that source. */
public class DeploymentModel {
  private final CommonModel myCommonModel;
  private final DeploymentSource mySource;

  public DeploymentModel(CommonModel commonModel, DeploymentSource source) {
    myCommonModel = commonModel;
    mySource = source;
  }

  public CommonModel getCommonModel() {
    return myCommonModel;
  }

  public ServerModel getServerModel() {
    // This is read from the common model on every call, so it follows changes to the
    // configuration's server model.
    return myCommonModel.getServerModel();
  }

  public DeploymentSource getDeploymentSource() {
    return mySource;
  }

  public @Nullable Artifact getArtifact() {
    // Null for sources that are not artifacts.
    return mySource instanceof ArtifactDeploymentSource ? ((ArtifactDeploymentSource)mySource).getArtifact() : null;
  }
}
