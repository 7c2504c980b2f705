// Stand-in for the host platform's ProcessOutput.
package com.intellij.execution.process;

public class ProcessOutput {
  private final StringBuilder myStdout = new StringBuilder();
  private final StringBuilder myStderr = new StringBuilder();
  private int myExitCode = -1;
  private boolean myTimeout;
  private boolean myCancelled;

  public ProcessOutput() { }

  public ProcessOutput(int exitCode) { myExitCode = exitCode; }

  public ProcessOutput(String stdout, String stderr, int exitCode, boolean timeout, boolean cancelled) {
    myStdout.append(stdout);
    myStderr.append(stderr);
    myExitCode = exitCode;
    myTimeout = timeout;
    myCancelled = cancelled;
  }

  public void appendStdout(String text) { myStdout.append(text); }

  public void appendStderr(String text) { myStderr.append(text); }

  public String getStdout() { return myStdout.toString(); }

  public String getStderr() { return myStderr.toString(); }

  public int getExitCode() { return myExitCode; }

  /** Whether the process ended with an exit code (and was not cut off). */
  public boolean isExitCodeSet() { return myExitCode != -1; }

  public void setExitCode(int exitCode) { myExitCode = exitCode; }

  public boolean isTimeout() { return myTimeout; }

  public void setTimeout() { myTimeout = true; }

  public boolean isCancelled() { return myCancelled; }

  public void setCancelled() { myCancelled = true; }
}
