package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.RemoteSdkAdditionalData;

import org.jetbrains.annotations.NotNull;

public final class SshCredentialsUtil {
  private SshCredentialsUtil() {
  }

  /**
   * Whether the SDK connects over SSH: by SSH credentials, an SSH configuration, a deployment server or Vagrant.
   */
  public static boolean producesSshSdkCredentials(@NotNull RemoteSdkAdditionalData data) {
    // Only the connection type is read; the SDK's other data does not change the answer.
    return RemoteSdkUtil.isSshOrVagrantCredentialType(data.getRemoteConnectionType());
  }
}
