// Stand-in for the host platform's XBreakpointListener: hears breakpoints added, removed and changed.
package com.intellij.xdebugger.breakpoints;

public interface XBreakpointListener<B extends XBreakpoint<?>> extends java.util.EventListener {
  default void breakpointAdded(B breakpoint) { }

  default void breakpointRemoved(B breakpoint) { }
}
