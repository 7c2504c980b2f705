// Stand-in for the host platform's DebuggerContextImpl: where the debugger currently stands, if the program is
// suspended.
package com.intellij.debugger.impl;

import com.intellij.debugger.engine.SuspendContextImpl;
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl;
import com.sun.jdi.Value;

public class DebuggerContextImpl {
  private final SuspendContextImpl suspendContext;

  public DebuggerContextImpl(SuspendContextImpl suspendContext) { this.suspendContext = suspendContext; }

  public SuspendContextImpl getSuspendContext() { return suspendContext; }

  /** An evaluation in the current frame; null while the program runs. */
  public EvaluationContextImpl createEvaluationContext() {
    return suspendContext == null ? null : new EvaluationContextImpl(suspendContext, suspendContext.getFrameProxy());
  }

  /**
   * Ignores thisObject, which the platform passes into the evaluation context.
   */
  public EvaluationContextImpl createEvaluationContext(Value thisObject) { return createEvaluationContext(); }
}
