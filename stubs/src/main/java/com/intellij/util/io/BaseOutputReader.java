// Stand-in for the host platform's BaseOutputReader: how the output of a process is read.
package com.intellij.util.io;

public abstract class BaseOutputReader {
  /** How output is handed on: line by line, or as it comes. */
  public static class Options {
    public static final Options NON_BLOCKING = new Options(true);

    private final boolean splitToLines;

    protected Options(boolean splitToLines) { this.splitToLines = splitToLines; }

    /** Whether output is handed on in whole lines. */
    public boolean splitToLines() { return splitToLines; }

    /** The output of a terminal: handed on as it comes, since prompts and echoed keys end no line. */
    public static Options forTerminalPtyProcess() { return new Options(false); }
  }
}
