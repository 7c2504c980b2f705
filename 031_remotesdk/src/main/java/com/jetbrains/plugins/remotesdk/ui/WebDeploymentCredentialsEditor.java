package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.remote.RemoteCredentials;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import org.jetbrains.annotations.NotNull;

public final class WebDeploymentCredentialsEditor {
  private WebDeploymentCredentialsEditor() {
  }

  /**
   * SFTP transfer settings with the host, port, user and secret of the credentials.
   */
  public static @NotNull FileTransferConfig credentialsAsFileTransferConfig(@NotNull RemoteCredentials credentials) {
    WebServerConfig server = new WebServerConfig();
    // A new server config is filled from the credentials. Only its transfer settings leave this
    // method.
    RemoteSdkUtil.createFromRemoteCredentials(server, credentials);
    return server.getFileTransferConfig();
  }
}
