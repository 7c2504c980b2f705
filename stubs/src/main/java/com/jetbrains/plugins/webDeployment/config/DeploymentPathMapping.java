// Stand-in for the web deployment plug-in's DeploymentPathMapping: a local path and where it deploys to.
package com.jetbrains.plugins.webDeployment.config;

public class DeploymentPathMapping {
  private String myLocalPath = "";
  private String myDeployPath = "";

  private String myWebPath = "";

  public String getWebPath() { return myWebPath; }

  public void setWebPath(String webPath) { myWebPath = webPath; }

  /** The deploy path under the server's root folder. */
  public WebServerConfig.RemotePath getFullDeployPath(WebServerConfig server) {
    String root = server.getRootPath().path;
    String deploy = myDeployPath == null ? "" : myDeployPath;
    return new WebServerConfig.RemotePath((root.endsWith("/") ? root : root + "/") + (deploy.startsWith("/") ? deploy.substring(1) : deploy));
  }

  public String getLocalPath() { return myLocalPath; }

  public void setLocalPath(String localPath) { myLocalPath = localPath; }

  public String getDeployPath() { return myDeployPath; }

  public void setDeployPath(String deployPath) { myDeployPath = deployPath; }
}
