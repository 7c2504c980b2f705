// Stand-in for the web deployment plug-in's DeploymentPathMapping: a local path and where it deploys to.
package com.jetbrains.plugins.webDeployment.config;

public class DeploymentPathMapping {
  private String myLocalPath = "";
  private String myDeployPath = "";

  public String getLocalPath() { return myLocalPath; }

  public void setLocalPath(String localPath) { myLocalPath = localPath; }

  public String getDeployPath() { return myDeployPath; }

  public void setDeployPath(String deployPath) { myDeployPath = deployPath; }
}
