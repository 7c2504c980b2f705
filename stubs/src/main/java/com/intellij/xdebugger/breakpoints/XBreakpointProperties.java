// Stand-in for the host platform's XBreakpointProperties: the settings of one breakpoint that its type keeps.
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointProperties<T> {
  public abstract T getState();

  public abstract void loadState(T state);
}
