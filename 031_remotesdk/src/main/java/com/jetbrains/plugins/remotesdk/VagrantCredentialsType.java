package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.VagrantBasedCredentialsHolder;

/**
 * A remote SDK that connects to a Vagrant machine.
 */
public final class VagrantCredentialsType extends CredentialsType<VagrantBasedCredentialsHolder> {
  /**
   * The one instance; getInstance always returns it, so instances can be compared by identity.
   */
  private static final VagrantCredentialsType INSTANCE = new VagrantCredentialsType();

  private VagrantCredentialsType() {
    super("Vagrant", "vagrant://");
  }

  public static VagrantCredentialsType getInstance() {
    return INSTANCE;
  }
}
