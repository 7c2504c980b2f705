// Stand-in for the host platform's JavaStackFrame: a frame of a Java thread in the debugger.
package com.intellij.debugger.engine;

import com.intellij.debugger.engine.evaluation.EvaluateException;
import com.intellij.debugger.impl.DebuggerContextImpl;
import com.intellij.debugger.jdi.LocalVariableProxyImpl;
import com.intellij.debugger.ui.impl.watch.StackFrameDescriptorImpl;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XValueChildrenList;

import java.util.List;

public class JavaStackFrame extends XStackFrame {
  private final StackFrameDescriptorImpl descriptor;

  public JavaStackFrame(StackFrameDescriptorImpl descriptor, boolean update) { this.descriptor = descriptor; }

  /** Fills the node with the frame's variables, on the debugger thread. */
  protected void buildVariablesThreadAction(DebuggerContextImpl debuggerContext, XValueChildrenList children, XCompositeNode node) { }

  protected List<LocalVariableProxyImpl> getVisibleVariables() throws EvaluateException {
    return descriptor.getFrameProxy().visibleVariables();
  }
}
