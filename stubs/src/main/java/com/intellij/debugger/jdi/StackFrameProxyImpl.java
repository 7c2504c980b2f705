// Stand-in for the host platform's StackFrameProxyImpl: a frame of a suspended thread, read through JDI.
package com.intellij.debugger.jdi;

import com.intellij.debugger.engine.evaluation.EvaluateException;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.InvalidStackFrameException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;

import java.util.ArrayList;
import java.util.List;

public class StackFrameProxyImpl {
  private final ThreadReferenceProxyImpl threadProxy;
  private final StackFrame stackFrame;
  private final int indexFromBottom;

  public StackFrameProxyImpl(ThreadReferenceProxyImpl threadProxy, StackFrame stackFrame, int indexFromBottom) {
    this.threadProxy = threadProxy;
    this.stackFrame = stackFrame;
    this.indexFromBottom = indexFromBottom;
  }

  public ThreadReferenceProxyImpl threadProxy() { return threadProxy; }

  /**
   * A missing frame throws here; the platform fetches it again from the thread by its index.
   */
  public StackFrame getStackFrame() throws EvaluateException {
    if (stackFrame == null) throw new EvaluateException("The frame is not available");
    return stackFrame;
  }

  public int getIndexFromBottom() { return indexFromBottom; }

  /** The object whose method runs in the frame; null in a static method. */
  public ObjectReference thisObject() throws EvaluateException {
    try {
      return getStackFrame().thisObject();
    }
    catch (InvalidStackFrameException e) {
      throw new EvaluateException(e.getMessage(), e);
    }
  }

  public List<LocalVariableProxyImpl> visibleVariables() throws EvaluateException {
    try {
      List<LocalVariableProxyImpl> variables = new ArrayList<>();
      for (LocalVariable variable : getStackFrame().visibleVariables()) variables.add(new LocalVariableProxyImpl(this, variable));
      return variables;
    }
    catch (AbsentInformationException | InvalidStackFrameException e) {
      throw new EvaluateException(e.getMessage(), e);
    }
  }

  protected LocalVariable visibleVariableByNameInt(String name) throws EvaluateException {
    try {
      return getStackFrame().visibleVariableByName(name);
    }
    catch (AbsentInformationException | InvalidStackFrameException e) {
      throw new EvaluateException(e.getMessage(), e);
    }
  }
}
