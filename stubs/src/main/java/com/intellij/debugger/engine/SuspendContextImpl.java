// Stand-in for the host platform's SuspendContextImpl: the debugged program while it is suspended at an event.
package com.intellij.debugger.engine;

import com.intellij.debugger.jdi.StackFrameProxyImpl;

public class SuspendContextImpl {
  private final StackFrameProxyImpl frameProxy;

  public SuspendContextImpl(StackFrameProxyImpl frameProxy) { this.frameProxy = frameProxy; }

  /** The frame of the thread that stopped. */
  public StackFrameProxyImpl getFrameProxy() { return frameProxy; }
}
