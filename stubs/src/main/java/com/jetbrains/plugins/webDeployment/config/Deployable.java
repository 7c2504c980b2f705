// Stand-in for the web deployment plug-in's Deployable: something files are deployed to.
package com.jetbrains.plugins.webDeployment.config;

public abstract class Deployable {
  private String myId;
  private String myName;

  /** The deployable that stands for this server in the project. */
  public static Deployable create(WebServerConfig server, com.intellij.openapi.project.Project project) { return server; }

  public String getId() { return myId; }

  public void setId(String id) { myId = id; }

  public String getName() { return myName; }

  public void setName(String name) { myName = name; }

  public abstract WebServerConfig computeWebServerConfig();

  public AccessType getAccessType() { return computeWebServerConfig().getFileTransferConfig().getAccessType(); }

  public String validateFast() { return computeWebServerConfig().getFileTransferConfig().validateFast(); }
}
