package com.intellij.javaee.appServers.run.configuration;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.packaging.artifacts.Artifact;

import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nls;

/** Offered when a local run deploys nothing: names the artifacts that this server can deploy. */
public class MarkArtifactForDeploymentQuickFix implements Runnable {
  private final Project myProject;
  private final List<Artifact> myArtifacts;

  public MarkArtifactForDeploymentQuickFix(Project project, DeploymentProvider provider) {
    myProject = project;
    // Supported artifacts are fetched once, here; artifacts added later change neither the message
    // nor the names shown.
    myArtifacts = DeploymentManagerEx.getInstanceEx(project).getSupportedArtifacts(provider);
  }

  public @Nls String getWarningMessage() {
    // An empty list means the project has no artifact this server supports at all, not just none
    // marked.
    return myArtifacts.isEmpty()
           ? AppServersIntegrationBundle.message("warning.text.no.artifacts.configured")
           : AppServersIntegrationBundle.message("warning.text.no.artifacts.marked.for.deployment");
  }

  @Override
  public void run() {
    // Names are joined as "a, b", in the order getSupportedArtifacts returned them.
    String names = myArtifacts.stream().map(Artifact::getName).collect(Collectors.joining(", "));
    Messages.showInfoMessage(myProject, AppServersIntegrationBundle.message("message.text.artifacts.to.deploy", names),
                             AppServersIntegrationBundle.message("title.run.configuration.editor.deployment"));
  }
}
