// Stand-in for the host platform's XLineBreakpointManager: the data key of the line an action on breakpoints is for.
package com.intellij.xdebugger.impl.breakpoints;

public final class XLineBreakpointManager {
  public static final com.intellij.openapi.actionSystem.DataKey<Integer> BREAKPOINT_LINE_KEY =
    com.intellij.openapi.actionSystem.DataKey.create("xdebugger.breakpoint.line");

  private XLineBreakpointManager() { }
}
