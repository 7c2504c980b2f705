// Stand-in for the SSH plug-in's SshException: a failed SSH connection or remote file operation.
package com.intellij.ssh;

public class SshException extends RuntimeException {
  public SshException(String message) { super(message); }

  public SshException(String message, Throwable cause) { super(message, cause); }

  public SshException(Throwable cause) { super(cause == null ? null : cause.getMessage(), cause); }
}
