// Stand-in for the host platform's PtyCommandLine: a command line meant to run in a pseudo-terminal (started plainly here).
package com.intellij.execution.configurations;

import java.util.List;

public class PtyCommandLine extends GeneralCommandLine {
  public PtyCommandLine() { }

  public PtyCommandLine(List<String> command) { super(command); }
}
