// Stand-in for the SSH plug-in's SshCredentialsVerifier: checks that credentials have what their authentication needs.
package com.intellij.ssh.config.unified;

import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.SshBackendLibrary;

import java.nio.file.Files;
import java.nio.file.Path;

public final class SshCredentialsVerifier {
  public enum ValidationMode { WITHOUT_SLOW_KEY_CHECKS, ALL }

  public static ErrorMessageAndField validateAuthDataProvided(RemoteCredentials credentials, int timeoutMs, SshBackendLibrary library) {
    if (credentials.getHost() == null || credentials.getHost().isBlank()) return new ErrorMessageAndField("Host is not specified", "host");
    if (credentials.getPort() <= 0 || credentials.getPort() > 65535) return new ErrorMessageAndField("Port is not valid", "port");
    if (credentials.getUserName() == null || credentials.getUserName().isBlank()) return new ErrorMessageAndField("User name is not specified", "username");
    if (credentials.getAuthType() == AuthType.KEY_PAIR) {
      String key = credentials.getPrivateKeyFile();
      if (key == null || key.isBlank()) return new ErrorMessageAndField("Private key file is not specified", "privateKey");
      if (!Files.isReadable(Path.of(key))) return new ErrorMessageAndField("Private key file " + key + " cannot be read", "privateKey");
    }
    return null;
  }
}
