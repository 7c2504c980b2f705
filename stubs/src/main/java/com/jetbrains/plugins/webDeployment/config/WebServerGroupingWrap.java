// Stand-in for the web deployment plug-in's WebServerGroupingWrap: a group of deployment servers.
package com.jetbrains.plugins.webDeployment.config;

import java.util.ArrayList;
import java.util.List;

public class WebServerGroupingWrap {
  private final List<WebServerConfig> myServers = new ArrayList<>();

  public List<WebServerConfig> getServers() { return myServers; }
}
