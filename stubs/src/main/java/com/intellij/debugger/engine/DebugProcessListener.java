// Stand-in for the host platform's DebugProcessListener.
package com.intellij.debugger.engine;

import java.util.EventListener;

public interface DebugProcessListener extends EventListener {
  /** The debugger has attached to the program. */
  default void processAttached(DebugProcess process) { }
}
