// Stand-in for the host platform's EvaluationContextImpl: an evaluation in a suspended thread's frame.
package com.intellij.debugger.engine.evaluation;

import com.intellij.debugger.engine.SuspendContextImpl;
import com.intellij.debugger.jdi.StackFrameProxyImpl;

public class EvaluationContextImpl implements EvaluationContext {
  private final SuspendContextImpl suspendContext;
  private final StackFrameProxyImpl frameProxy;

  public EvaluationContextImpl(SuspendContextImpl suspendContext, StackFrameProxyImpl frameProxy) {
    this.suspendContext = suspendContext;
    this.frameProxy = frameProxy;
  }

  public SuspendContextImpl getSuspendContext() { return suspendContext; }

  public StackFrameProxyImpl getFrameProxy() { return frameProxy; }
}
