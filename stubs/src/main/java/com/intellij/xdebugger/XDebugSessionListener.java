// Stand-in for the host platform's XDebugSessionListener: told when a debug session changes frame.
package com.intellij.xdebugger;

public interface XDebugSessionListener extends java.util.EventListener {
  default void stackFrameChanged() { }
}
