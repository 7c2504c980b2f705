// Stand-in for the host platform's XSuspendContext: where a paused program stands.
package com.intellij.xdebugger.frame;

public abstract class XSuspendContext {
  public XExecutionStack getActiveExecutionStack() { return null; }
}
