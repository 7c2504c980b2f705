// Stand-in for the host platform's XStackFrame: a frame shown in the debugger.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

/**
 * computeChildren adds nothing here; the platform's adds an empty, final list.
 */
public abstract class XStackFrame {
  /** What makes two frames the same place of the program (null: the frame is only itself). */
  public Object getEqualityObject() { return null; }

  public XDebuggerEvaluator getEvaluator() { return null; }

  public com.intellij.xdebugger.XSourcePosition getSourcePosition() { return null; }

  /** Adds the frame's variables to the node. */
  public void computeChildren(XCompositeNode node) { }

  /** Writes how the frame is shown in the list of frames. */
  public void customizePresentation(com.intellij.ui.ColoredTextContainer component) { }
}
