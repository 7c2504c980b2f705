// Stand-in for the SSH plug-in's SshConfigVisibility: which levels of SSH configurations a chooser offers.
package com.intellij.ssh.ui.unified;

public enum SshConfigVisibility {
  App, Project
}
