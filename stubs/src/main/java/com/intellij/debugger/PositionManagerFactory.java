// Stand-in for the host platform's PositionManagerFactory: adds a position manager to a debug process.
package com.intellij.debugger;

import com.intellij.debugger.engine.DebugProcess;

public abstract class PositionManagerFactory {
  /** The position manager for the process, or null when this factory has none for it. */
  public PositionManager createPositionManager(DebugProcess process) { return null; }
}
