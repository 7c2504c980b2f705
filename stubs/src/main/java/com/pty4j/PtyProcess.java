// Stand-in for the pseudo-terminal library's PtyProcess: a process run for a terminal. The stand-in runs it as a plain
// child process (its output and input are pipes, not a pseudo-terminal).
package com.pty4j;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike pty4j's PtyProcess, this stub has no window-size methods.
 */
public abstract class PtyProcess extends Process {
  protected final Process process;

  protected PtyProcess(Process process) { this.process = process; }

  @Override
  public OutputStream getOutputStream() { return process.getOutputStream(); }

  @Override
  public InputStream getInputStream() { return process.getInputStream(); }

  @Override
  public InputStream getErrorStream() { return process.getErrorStream(); }

  @Override
  public int waitFor() throws InterruptedException { return process.waitFor(); }

  @Override
  public int exitValue() { return process.exitValue(); }

  @Override
  public void destroy() { process.destroy(); }

  @Override
  public boolean isAlive() { return process.isAlive(); }

  @Override
  public long pid() { return process.pid(); }
}
