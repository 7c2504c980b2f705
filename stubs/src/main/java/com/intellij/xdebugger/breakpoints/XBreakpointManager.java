// Stand-in for the host platform's XBreakpointManager: the breakpoints of a project.
package com.intellij.xdebugger.breakpoints;

public interface XBreakpointManager {
  XBreakpoint<?>[] getAllBreakpoints();

  void removeBreakpoint(XBreakpoint<?> breakpoint);

  /** Tells the listener of the breakpoints of this type. */
  <B extends XBreakpoint<P>, P extends XBreakpointProperties> void addBreakpointListener(XBreakpointType<B, P> type, XBreakpointListener<B> listener);
}
