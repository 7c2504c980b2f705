// Stand-in for the web deployment plug-in's FileTransferConfig: how a deployment server is reached.
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.remote.AuthType;

public class FileTransferConfig {
  public enum Origin { Default, ForceRoot }

  private AccessType myAccessType = AccessType.SFTP;
  private String myHost = "";
  private String myLiteralPort = "22";
  private boolean myAnonymous;
  private AuthType myAuthType = AuthType.PASSWORD;
  private String myPrivateKeyFile;
  private String myUserName;
  private String myPassword;
  private String myRootFolder = "/";

  public AccessType getAccessType() { return myAccessType; }

  public void setAccessType(AccessType accessType) { myAccessType = accessType; }

  public String getHost() { return myHost; }

  public void setHost(String host) { myHost = host; }

  public String getLiteralPort() { return myLiteralPort; }

  public void setLiteralPort(String literalPort) { myLiteralPort = literalPort; }

  /** The port, or -1 when the literal port is not a number. */
  public int getPort() {
    try {
      return Integer.parseInt(myLiteralPort.trim());
    }
    catch (RuntimeException e) {
      return -1;
    }
  }

  public boolean isAnonymous() { return myAnonymous; }

  public void setAnonymous(boolean anonymous) { myAnonymous = anonymous; }

  public AuthType getAuthType() { return myAuthType; }

  public void setAuthType(AuthType authType) { myAuthType = authType; }

  public String getPrivateKeyFile() { return myPrivateKeyFile; }

  public void setPrivateKeyFile(String privateKeyFile) { myPrivateKeyFile = privateKeyFile; }

  public String getUserName() { return myUserName; }

  public void setUserName(String userName) { myUserName = userName; }

  public String getPassword() { return myPassword; }

  public void setPassword(String password) { myPassword = password; }

  public String getRootFolder() { return myRootFolder; }

  private String myMountedFolder;

  /** The local folder of a mounted-folder server. */
  public String getMountedFolder() { return myMountedFolder; }

  public void setMountedFolder(String mountedFolder) { myMountedFolder = mountedFolder; }

  public void setRootFolder(String rootFolder) { myRootFolder = rootFolder; }

  /** Why the settings cannot be used, found without connecting, or null. */
  public String validateFast() {
    if (myHost == null || myHost.isBlank()) return "Host is not specified";
    if (getPort() <= 0 || getPort() > 65535) return "Port is not valid";
    return null;
  }

  public FileTransferConfig copy() {
    FileTransferConfig copy = new FileTransferConfig();
    copy.myAccessType = myAccessType;
    copy.myHost = myHost;
    copy.myLiteralPort = myLiteralPort;
    copy.myAnonymous = myAnonymous;
    copy.myAuthType = myAuthType;
    copy.myPrivateKeyFile = myPrivateKeyFile;
    copy.myUserName = myUserName;
    copy.myPassword = myPassword;
    copy.myRootFolder = myRootFolder;
    return copy;
  }
}
