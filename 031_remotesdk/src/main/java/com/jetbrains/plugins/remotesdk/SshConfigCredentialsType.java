package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.SshConfigCredentialsHolder;

/**
 * A remote SDK that connects through a saved SSH configuration.
 */
public final class SshConfigCredentialsType extends CredentialsType<SshConfigCredentialsHolder> {
  /**
   * The only instance, made when the class loads; the private constructor allows no other.
   */
  private static final SshConfigCredentialsType INSTANCE = new SshConfigCredentialsType();

  private SshConfigCredentialsType() {
    super("SSH Configuration", "sshConfig://");
  }

  public static SshConfigCredentialsType getInstance() {
    return INSTANCE;
  }
}
