package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentialsHolder;

/**
 * A remote SDK that connects with its own SSH credentials.
 */
public final class SshCredentialsType extends CredentialsType<RemoteCredentialsHolder> {
  /**
   * Single shared instance; the private constructor means callers always get it through
   * getInstance.
   */
  private static final SshCredentialsType INSTANCE = new SshCredentialsType();

  private SshCredentialsType() {
    super("SSH Credentials", "ssh://");
  }

  public static SshCredentialsType getInstance() {
    return INSTANCE;
  }
}
