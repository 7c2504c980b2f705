// Stand-in for the web deployment plug-in's WebDeploymentCredentialHelper: the login of a deployment server.
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;

public final class WebDeploymentCredentialHelper {
  /**
   * Ignores memoryOnly and keeps the login in the settings, not the plug-in's password safe.
   */
  public static void saveCredentials(WebServerConfig server, String userName, String password, boolean memoryOnly) {
    server.getFileTransferConfig().setUserName(userName);
    server.getFileTransferConfig().setPassword(password);
  }

  /** The SSH credentials of an SFTP server, or null for other access types. */
  public static RemoteCredentials getRemoteCredentials(WebServerConfig server, Project project) {
    FileTransferConfig c = server.getFileTransferConfig();
    if (c.getAccessType() != AccessType.SFTP) return null;
    RemoteCredentialsHolder holder = new RemoteCredentialsHolder();
    holder.setHost(c.getHost());
    holder.setLiteralPort(c.getLiteralPort());
    holder.setUserName(c.getUserName());
    holder.setAuthType(c.getAuthType());
    holder.setPassword(c.getPassword());
    holder.setPrivateKeyFile(c.getPrivateKeyFile());
    return holder;
  }
}
