// Stand-in for the web deployment plug-in's ConnectionOwnerFactory: the owner of the connections a project opens.
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.project.Project;
import com.intellij.ssh.interaction.ConnectionOwner;

public final class ConnectionOwnerFactory {
  private ConnectionOwnerFactory() { }

  public static ConnectionOwner createConnectionOwner(Project project) { return new ConnectionOwner() { }; }
}
