/*
 * Wraps one deployment server configuration as a transport host, together with a transport type
 * and optional SSH UI data. The id and display name come from the server config. Host targets are
 * found or created through a shared target manager, keyed by that id.
 */
package com.jetbrains.plugins.webDeployment.transport;

import com.intellij.javaee.transport.TransportHost;
import com.intellij.javaee.transport.TransportHostTarget;
import com.intellij.javaee.transport.TransportTarget;
import com.intellij.javaee.transport.TransportType;
import com.intellij.ssh.ui.unified.SshUiData;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

final class WebDeploymentTransportHost implements TransportHost {
  private final TransportType myType;
  private final WebServerConfig myServer;
  private final @Nullable SshUiData mySshUiData;

  WebDeploymentTransportHost(TransportType type, WebServerConfig server, @Nullable SshUiData sshUiData) {
    myType = type;
    myServer = server;
    mySshUiData = sshUiData;
  }

  public WebServerConfig getServer() {
    return myServer;
  }

  public @Nullable SshUiData getSshUiData() {
    return mySshUiData;
  }

  @Override
  public TransportType getType() {
    return myType;
  }

  @Override
  public String getId() {
    return myServer.getId();
  }

  @Override
  public String getName() {
    return myServer.getName();
  }

  @Override
  public TransportHostTarget findOrCreateHostTarget(TransportTarget target) {
    // Only the server id goes to the manager, so the transport type and SSH data play no part in
    // finding the target.
    return WebDeploymentTransportHostTargetManager.getInstance().findOrCreateHostTarget(this.getId(), target);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof WebDeploymentTransportHost)) return false;
    // Equality compares the wrapped server and the SSH data but not the transport type, and null
    // SSH data on both sides counts as equal.
    return myServer.equals(((WebDeploymentTransportHost)obj).myServer) &&
           Objects.equals(mySshUiData, ((WebDeploymentTransportHost)obj).mySshUiData);
  }
}
