// Stand-in for the host platform's RemoteCredentials: where and as whom to log in over SSH.
package com.intellij.remote;

public interface RemoteCredentials {
  String getHost();

  int getPort();

  String getUserName();

  default String getLiteralPort() { return String.valueOf(getPort()); }

  default String getPassword() { return null; }

  default String getPassphrase() { return null; }

  default String getPrivateKeyFile() { return null; }

  default AuthType getAuthType() { return AuthType.PASSWORD; }

  default boolean isStorePassword() { return false; }

  default boolean isStorePassphrase() { return false; }
}
