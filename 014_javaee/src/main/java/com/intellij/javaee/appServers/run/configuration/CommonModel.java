package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.packaging.artifacts.Artifact;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A run configuration of an application server: local or remote, its server model and what it deploys. */
public interface CommonModel extends RunConfiguration {
  Project getProject();

  /**
   * Distinguishes a local run from a remote one, which connects to a server that is already
   * running.
   */
  boolean isLocal();

  String getHost();

  AppServerIntegration getIntegration();

  ApplicationServer getApplicationServer();

  ServerModel getServerModel();

  /**
   * May be null; check it before asking for models or artifacts.
   */
  @Nullable DeploymentSettings getDeploymentSettings();

  Collection<? extends DeploymentModel> getDeploymentModels();

  List<Artifact> getDeployedArtifacts();

  List<Artifact> getArtifactsToBuild();

  /**
   * May be null; callers must handle a configuration with no JRE set.
   */
  @Nullable Sdk getJre();
}
