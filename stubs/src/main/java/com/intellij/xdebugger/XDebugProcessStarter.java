// Stand-in for the host platform's XDebugProcessStarter: makes the debug process of a new session.
package com.intellij.xdebugger;

public abstract class XDebugProcessStarter {
  public abstract XDebugProcess start(XDebugSession session) throws com.intellij.execution.ExecutionException;
}
