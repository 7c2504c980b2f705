// Stand-in for the web deployment plug-in's DeploymentConfigurable: the Deployment settings page. The page itself is
// not rebuilt; showing it lists the servers of the project.
package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.stream.Collectors;

public final class DeploymentConfigurable {
  private DeploymentConfigurable() { }

  /**
   * Ignores selected, selectMappings and tab; opens no settings page.
   */
  public static void show(WebServerConfig selected, boolean selectMappings, Project project, int tab) {
    String servers = GroupedServersConfigManager.getInstance(project).getFlattenedServers().stream()
      .map(WebServerConfig::getName).collect(Collectors.joining(", "));
    Messages.showInfoMessage(project, "Deployment servers: " + servers, "Deployment");
  }
}
