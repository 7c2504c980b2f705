// Stand-in for the host platform's SuspendContextCommandImpl: work done while the debugged program is suspended.
package com.intellij.debugger.engine.events;

import com.intellij.debugger.engine.SuspendContextImpl;

public class SuspendContextCommandImpl {
  private final SuspendContextImpl suspendContext;

  public SuspendContextCommandImpl(SuspendContextImpl suspendContext) { this.suspendContext = suspendContext; }

  public SuspendContextImpl getSuspendContext() { return suspendContext; }
}
