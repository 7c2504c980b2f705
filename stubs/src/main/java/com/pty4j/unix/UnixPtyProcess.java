// Stand-in for the pseudo-terminal library's UnixPtyProcess: a terminal's process on a Unix system, which can be hung up.
package com.pty4j.unix;

import com.pty4j.PtyProcess;

import java.io.IOException;

public class UnixPtyProcess extends PtyProcess {
  public UnixPtyProcess(Process process) { super(process); }

  /** Sends the process SIGHUP, as closing its terminal would. */
  public void hangup() {
    try {
      new ProcessBuilder("kill", "-HUP", Long.toString(pid())).inheritIO().start().waitFor();
    }
    catch (IOException e) {
      destroy();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
