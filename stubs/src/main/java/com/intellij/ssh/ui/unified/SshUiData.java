// Stand-in for the SSH plug-in's SshUiData: an SSH configuration with the secrets entered for it.
package com.intellij.ssh.ui.unified;

import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.ssh.config.unified.SshConfig;

public class SshUiData implements RemoteCredentials {
  private final SshConfig myConfig;
  private final SshConfig.AuthData myAuthData;

  public SshUiData(SshConfig config, SshConfig.AuthData authData) {
    myConfig = config;
    myAuthData = authData;
  }

  public SshUiData(SshConfig config) { this(config, config.getAuthData()); }

  public SshConfig getConfig() { return myConfig; }

  public SshConfig.AuthData getAuthData() { return myAuthData; }

  public RemoteCredentialsHolder copyToCredentials() {
    RemoteCredentialsHolder holder = myConfig.copyToCredentials();
    holder.setPassword(myAuthData.getPassword());
    holder.setPassphrase(myAuthData.getPassphrase());
    holder.setStorePassword(myAuthData.getSavePassword());
    holder.setStorePassphrase(myAuthData.getSavePassphrase());
    return holder;
  }

  @Override
  public String getHost() { return myConfig.getHost(); }

  @Override
  public int getPort() { return myConfig.getPort(); }

  @Override
  public String getUserName() { return myConfig.getUsername(); }

  @Override
  public String getPassword() { return myAuthData.getPassword(); }

  @Override
  public String getPassphrase() { return myAuthData.getPassphrase(); }

  @Override
  public String getPrivateKeyFile() { return myConfig.getKeyPath(); }

  @Override
  public AuthType getAuthType() { return myConfig.getAuthType(); }
}
