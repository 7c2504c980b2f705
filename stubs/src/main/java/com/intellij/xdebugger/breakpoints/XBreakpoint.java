// Stand-in for the host platform's XBreakpoint: a breakpoint of some type.
package com.intellij.xdebugger.breakpoints;

public interface XBreakpoint<P extends XBreakpointProperties> {
  XBreakpointType<?, P> getType();

  P getProperties();

  /** Where the breakpoint stands, or null for a breakpoint that is not at a place. */
  com.intellij.xdebugger.XSourcePosition getSourcePosition();
}
