// Stand-in for the web deployment plug-in's ServerOrGroup: the id and name of a chosen server.
package com.jetbrains.plugins.webDeployment.ui.config;

import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

public class ServerOrGroup {
  private String myServerId;
  private String myName;

  public ServerOrGroup setServer(WebServerConfig server) { return setServer(server.getId(), server.getName()); }

  public ServerOrGroup setServer(String id, String name) {
    myServerId = id;
    myName = name;
    return this;
  }

  public String getServerId() { return myServerId; }

  public String getName() { return myName; }
}
