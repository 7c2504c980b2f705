// Stand-in for the host platform's XDebugSessionData: what a debug session keeps between its runs (muted breakpoints...).
package com.intellij.xdebugger.impl.ui;

public class XDebugSessionData {
  public static final com.intellij.openapi.actionSystem.DataKey<XDebugSessionData> DATA_KEY =
    com.intellij.openapi.actionSystem.DataKey.create("XDebugSessionData");

  private boolean breakpointsMuted;

  public boolean isBreakpointsMuted() { return breakpointsMuted; }

  public void setBreakpointsMuted(boolean muted) { breakpointsMuted = muted; }
}
