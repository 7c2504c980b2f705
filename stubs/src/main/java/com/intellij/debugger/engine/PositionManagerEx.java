// Stand-in for the host platform's PositionManagerEx: a position manager that can also make the frames shown.
package com.intellij.debugger.engine;

import com.intellij.debugger.PositionManager;
import com.intellij.debugger.engine.evaluation.EvaluationContext;
import com.intellij.debugger.jdi.StackFrameProxyImpl;
import com.intellij.util.ThreeState;
import com.intellij.xdebugger.frame.XStackFrame;
import com.sun.jdi.Location;

public abstract class PositionManagerEx implements PositionManager {
  /** The frame to show for this JDI frame, or null to show the default one. */
  public XStackFrame createStackFrame(StackFrameProxyImpl frame, DebugProcessImpl debugProcess, Location location) { return null; }

  /** Whether the breakpoint condition holds here; UNSURE leaves it to the other position managers. */
  public ThreeState evaluateCondition(EvaluationContext context, StackFrameProxyImpl frame, Location location, String expression) {
    return ThreeState.UNSURE;
  }
}
