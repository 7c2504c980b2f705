// Stand-in for the host platform's ExecutionExceptionWithAttachments: a failure with the process output attached.
package com.intellij.execution;

public class ExecutionExceptionWithAttachments extends ExecutionException {
  private final String myStdout;
  private final String myStderr;

  public ExecutionExceptionWithAttachments(String message, String stdout, String stderr) {
    super(message);
    myStdout = stdout;
    myStderr = stderr;
  }

  public String getStdout() { return myStdout; }

  public String getStderr() { return myStderr; }
}
