// Stand-in for the host platform's XDebugSessionListener: told when a debug session changes frame or mutes its breakpoints.
package com.intellij.xdebugger;

public interface XDebugSessionListener extends java.util.EventListener {
  default void stackFrameChanged() { }

  default void breakpointsMuted(boolean muted) { }
}
