// Stand-in for the host platform's RemoteCredentialsHolder: mutable SSH credentials.
package com.intellij.remote;

public class RemoteCredentialsHolder implements RemoteCredentials {
  private String myHost;
  private String myLiteralPort = "22";
  private String myUserName;
  private String myPassword;
  private String myPassphrase;
  private String myPrivateKeyFile;
  private AuthType myAuthType = AuthType.PASSWORD;
  private boolean myStorePassword;
  private boolean myStorePassphrase;

  public RemoteCredentialsHolder() { }

  public static String getCredentialsString(RemoteCredentials credentials) {
    return credentials.getUserName() + "@" + credentials.getHost() + ":" + credentials.getLiteralPort();
  }

  public void copyFrom(RemoteCredentials from) {
    myHost = from.getHost();
    myLiteralPort = from.getLiteralPort();
    myUserName = from.getUserName();
    myPassword = from.getPassword();
    myPassphrase = from.getPassphrase();
    myPrivateKeyFile = from.getPrivateKeyFile();
    myAuthType = from.getAuthType();
    myStorePassword = from.isStorePassword();
    myStorePassphrase = from.isStorePassphrase();
  }

  @Override
  public String getHost() { return myHost; }

  public void setHost(String host) { myHost = host; }

  /** The port, or -1 when the literal port is not a number. */
  @Override
  public int getPort() {
    try {
      return Integer.parseInt(myLiteralPort.trim());
    }
    catch (RuntimeException e) {
      return -1;
    }
  }

  public void setPort(int port) { myLiteralPort = String.valueOf(port); }

  @Override
  public String getLiteralPort() { return myLiteralPort; }

  public void setLiteralPort(String literalPort) { myLiteralPort = literalPort; }

  @Override
  public String getUserName() { return myUserName; }

  public void setUserName(String userName) { myUserName = userName; }

  @Override
  public String getPassword() { return myPassword; }

  public void setPassword(String password) { myPassword = password; }

  @Override
  public String getPassphrase() { return myPassphrase; }

  public void setPassphrase(String passphrase) { myPassphrase = passphrase; }

  @Override
  public String getPrivateKeyFile() { return myPrivateKeyFile; }

  public void setPrivateKeyFile(String privateKeyFile) { myPrivateKeyFile = privateKeyFile; }

  @Override
  public AuthType getAuthType() { return myAuthType; }

  public void setAuthType(AuthType authType) { myAuthType = authType; }

  @Override
  public boolean isStorePassword() { return myStorePassword; }

  public void setStorePassword(boolean storePassword) { myStorePassword = storePassword; }

  @Override
  public boolean isStorePassphrase() { return myStorePassphrase; }

  public void setStorePassphrase(boolean storePassphrase) { myStorePassphrase = storePassphrase; }

  @Override
  public String toString() { return getCredentialsString(this); }
}
