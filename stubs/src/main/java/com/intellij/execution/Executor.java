// Stand-in for the host platform's Executor: a way to run (run, debug…), with its id and tool window.
package com.intellij.execution;

public abstract class Executor {
  public abstract String getId();

  /**
   * The tool window id is the executor id in this stub; on the platform each executor supplies its
   * own.
   */
  public String getToolWindowId() { return getId(); }

  public String getActionName() { return getId(); }
}
