// Stand-in for the SSH plug-in's RemoteCredentialsUtil: connection builders for credentials.
package com.intellij.ssh;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.project.Project;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentials;

public final class RemoteCredentialsUtil {
  public static ConnectionBuilder connectionBuilder(RemoteCredentials credentials, Project project) {
    ConnectionBuilder builder = new ConnectionBuilder(credentials.getHost()).withPort(credentials.getPort()).withUsername(credentials.getUserName());
    AuthType authType = credentials.getAuthType();
    if (authType == AuthType.PASSWORD) return builder.withPassword(credentials.getPassword());
    if (authType == AuthType.KEY_PAIR) return builder.withPrivateKey(credentials.getPrivateKeyFile(), credentials.getPassphrase());
    return builder.withOpenSsh();
  }

  public static ConnectionBuilder connectionBuilder(RemoteCredentials credentials) { return connectionBuilder(credentials, null); }

  public static ExecBuilder processBuilder(ConnectionBuilder connectionBuilder, GeneralCommandLine commandLine) {
    return connectionBuilder.execBuilder(commandLine.getCommandLineString());
  }
}
