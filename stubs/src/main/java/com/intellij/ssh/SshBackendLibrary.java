// Stand-in for the SSH plug-in's SshBackendLibrary: the SSH library in use.
package com.intellij.ssh;

public enum SshBackendLibrary {
  JSCH;

  public static SshBackendLibrary get() { return JSCH; }
}
