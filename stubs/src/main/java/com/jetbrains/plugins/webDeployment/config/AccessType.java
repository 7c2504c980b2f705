// Stand-in for the web deployment plug-in's AccessType: how a deployment server is reached.
package com.jetbrains.plugins.webDeployment.config;

public enum AccessType {
  FTP("FTP"), FTPS("FTPS"), SFTP("SFTP"), LOCAL("Local or mounted folder"), MOUNT("Mounted folder");

  private final String myTitle;

  AccessType(String title) { myTitle = title; }

  public String getTitle() { return myTitle; }
}
