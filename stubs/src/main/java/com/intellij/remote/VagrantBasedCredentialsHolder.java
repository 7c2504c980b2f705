// Stand-in for the host platform's VagrantBasedCredentialsHolder: a Vagrant folder and machine.
package com.intellij.remote;

public class VagrantBasedCredentialsHolder {
  private String myVagrantFolder;
  private String myMachineName;

  public VagrantBasedCredentialsHolder() { }

  public VagrantBasedCredentialsHolder(String vagrantFolder, String machineName) {
    myVagrantFolder = vagrantFolder;
    myMachineName = machineName;
  }

  public String getVagrantFolder() { return myVagrantFolder; }

  public String getMachineName() { return myMachineName; }
}
