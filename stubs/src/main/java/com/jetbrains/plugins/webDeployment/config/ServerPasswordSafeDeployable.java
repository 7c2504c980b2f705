// Stand-in for the web deployment plug-in's ServerPasswordSafeDeployable: a server whose secrets come from the
// password safe (here, from the server's own settings and SSH data).
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.ssh.ui.unified.SshUiData;

public class ServerPasswordSafeDeployable extends Deployable {
  private final WebServerConfig server;
  private final SshUiData sshUiData;

  public ServerPasswordSafeDeployable(WebServerConfig server, SshUiData sshUiData) {
    this.server = server;
    this.sshUiData = sshUiData;
    setId(server.getId());
    setName(server.getName());
  }

  public SshUiData getSshUiData() { return sshUiData; }

  @Override
  public WebServerConfig computeWebServerConfig() { return server; }
}
