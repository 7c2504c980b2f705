// Stand-in for the host platform's LocalVariableProxyImpl: a local variable of a frame.
package com.intellij.debugger.jdi;

import com.intellij.debugger.engine.evaluation.EvaluateException;
import com.sun.jdi.LocalVariable;

public class LocalVariableProxyImpl {
  private final StackFrameProxyImpl frame;
  private final LocalVariable variable;

  public LocalVariableProxyImpl(StackFrameProxyImpl frame, LocalVariable variable) {
    this.frame = frame;
    this.variable = variable;
  }

  public StackFrameProxyImpl getFrame() { return frame; }

  public LocalVariable getVariable() throws EvaluateException {
    if (variable == null) throw new EvaluateException("The variable is not available");
    return variable;
  }

  public String name() { return variable.name(); }
}
