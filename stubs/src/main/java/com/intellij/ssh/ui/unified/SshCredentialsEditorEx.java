// Stand-in for the SSH plug-in's SshCredentialsEditorEx: validation of an SSH configuration with its secrets.
package com.intellij.ssh.ui.unified;

import com.intellij.ssh.SshBackendLibrary;
import com.intellij.ssh.config.unified.ErrorMessageAndField;
import com.intellij.ssh.config.unified.SshCredentialsVerifier;

public final class SshCredentialsEditorEx {
  public static ErrorMessageAndField validate(SshUiData data, SshCredentialsVerifier.ValidationMode mode) {
    return SshCredentialsVerifier.validateAuthDataProvided(data, 0, SshBackendLibrary.get());
  }
}
