package com.jetbrains.plugins.remotesdk.console;

import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.util.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * A connector that gives the credentials of a saved SSH configuration.
 */
public class SshConfigConnector implements RemoteConnector {
  /**
   * Saved with the connection id; selectRemoteConnector finds a saved choice again only when both
   * match.
   */
  public static final String TYPE = "SSH_CONFIG";
  private final SshConfig mySshConfig;

  public SshConfigConnector(@NotNull SshConfig sshConfig) {
    mySshConfig = sshConfig;
  }

  @Override
  public String getName() {
    // Shown in the server chooser and used as the terminal tab title.
    return mySshConfig.getName();
  }

  @Override
  public String getId() {
    return mySshConfig.getId();
  }

  @Override
  public String getType() {
    return TYPE;
  }

  @Override
  public void produceRemoteCredentials(Consumer<? super RemoteCredentials> remoteCredentialsConsumer) {
    remoteCredentialsConsumer.consume(mySshConfig.copyToCredentials());
  }
}
