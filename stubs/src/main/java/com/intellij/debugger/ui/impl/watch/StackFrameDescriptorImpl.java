// Stand-in for the host platform's StackFrameDescriptorImpl: how a frame is shown in the debugger.
package com.intellij.debugger.ui.impl.watch;

import com.intellij.debugger.SourcePosition;
import com.intellij.debugger.jdi.StackFrameProxyImpl;
import com.intellij.xdebugger.impl.ui.tree.ValueMarkup;
import com.sun.jdi.Location;

import javax.swing.Icon;

public class StackFrameDescriptorImpl {
  private final StackFrameProxyImpl frame;

  public StackFrameDescriptorImpl(StackFrameProxyImpl frame, MethodsTracker tracker) { this.frame = frame; }

  public StackFrameProxyImpl getFrameProxy() { return frame; }

  /**
   * Fixed values here; the platform computes these from the frame.
   */
  public ValueMarkup getValueMarkup() { return null; }

  public Icon getIcon() { return null; }

  public String getLabel() { return ""; }

  public boolean isInLibraryContent() { return false; }

  public SourcePosition getSourcePosition() { return null; }

  public Location getLocation() { return null; }

  private com.intellij.debugger.engine.DebugProcess debugProcess;

  public StackFrameDescriptorImpl(StackFrameProxyImpl frame, MethodsTracker tracker, com.intellij.debugger.engine.DebugProcess debugProcess) {
    this(frame, tracker);
    this.debugProcess = debugProcess;
  }

  /** The debugging the frame belongs to. */
  public com.intellij.debugger.engine.DebugProcess getDebugProcess() { return debugProcess; }
}
