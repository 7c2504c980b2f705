// Stand-in for the host platform's ConsoleState: the state of a console (not started, running, finished).
package com.intellij.execution.impl;

public abstract class ConsoleState {
  public abstract boolean isRunning();

  /** A console that no process was attached to yet. */
  public static class NotStartedStated extends ConsoleState {
    @Override
    public boolean isRunning() { return false; }
  }
}
