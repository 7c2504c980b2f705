// Stand-in for the host platform's XExecutionStack: one thread's stack of a paused program.
package com.intellij.xdebugger.frame;

public abstract class XExecutionStack {
  private final String displayName;

  protected XExecutionStack(String displayName) { this.displayName = displayName; }

  public String getDisplayName() { return displayName; }
}
