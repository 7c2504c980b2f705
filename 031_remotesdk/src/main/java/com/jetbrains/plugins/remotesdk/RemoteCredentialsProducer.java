package com.jetbrains.plugins.remotesdk;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the SSH credentials that a remote SDK refers to.
 */
public final class RemoteCredentialsProducer {
  private RemoteCredentialsProducer() {
  }

  /**
   * The SSH credentials of the SFTP deployment server with the given id, or null when there is no such SFTP server.
   */
  public static @Nullable RemoteCredentials getCredentialsBySftpServerId(@Nullable Project project, @Nullable String serverId) {
    // A null id ends here, before any server lookup.
    if (serverId == null) return null;
    WebServerConfig server = GroupedServersConfigManager.getInstance(project).findServer(serverId);
    // Credentials are read only for a server that was found; the project passed on may be null.
    return server == null ? null : WebDeploymentCredentialHelper.getRemoteCredentials(server, project);
  }
}
