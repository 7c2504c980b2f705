// Stand-in for the host platform's SshConfigCredentialsHolder: credentials that refer to an SSH configuration.
package com.intellij.remote;

public class SshConfigCredentialsHolder {
  private PresentableId mySshId;

  public SshConfigCredentialsHolder() { }

  public SshConfigCredentialsHolder(PresentableId sshId) { mySshId = sshId; }

  public PresentableId getSshId() { return mySshId; }

  public void setSshId(PresentableId sshId) { mySshId = sshId; }
}
