package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.RemoteCredentials;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import org.jetbrains.annotations.NotNull;

/**
 * A deployable SFTP server made from SSH credentials, so that the web deployment transfers can use them.
 */
public class CredentialsDeployable extends Deployable {
  /**
   * The same config lives as long as this object: resetCredentials fills it again and
   * computeWebServerConfig always returns this one instance.
   */
  private final WebServerConfig myServer = new WebServerConfig();

  public CredentialsDeployable(@NotNull RemoteCredentials credentials) {
    resetCredentials(credentials);
  }

  public void resetCredentials(@NotNull RemoteCredentials credentials) {
    RemoteSdkUtil.createFromRemoteCredentials(myServer, credentials);
  }

  @Override
  public @NotNull WebServerConfig computeWebServerConfig() {
    return myServer;
  }
}
