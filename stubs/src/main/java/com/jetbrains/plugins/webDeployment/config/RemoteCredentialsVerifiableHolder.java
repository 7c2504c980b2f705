// Stand-in for the web deployment plug-in's RemoteCredentialsVerifiableHolder: credentials that check themselves.
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.ssh.SshBackendLibrary;
import com.intellij.ssh.config.unified.ErrorMessageAndField;
import com.intellij.ssh.config.unified.SshCredentialsVerifier;

import java.util.concurrent.TimeoutException;

public class RemoteCredentialsVerifiableHolder extends RemoteCredentialsHolder {
  public ErrorMessageAndField verify(boolean checkAuth, String accessType, boolean checkKeyFile, int timeoutMs, boolean allowSlow) throws TimeoutException {
    return SshCredentialsVerifier.validateAuthDataProvided(this, timeoutMs, SshBackendLibrary.get());
  }
}
