// Stand-in for the host platform's PositionManagerWithMultipleStackFrames: a position manager that shows a frame of
// the program as frames of its own.
package com.intellij.debugger.engine;

import com.intellij.debugger.PositionManager;
import com.intellij.debugger.ui.impl.watch.StackFrameDescriptorImpl;
import com.intellij.xdebugger.frame.XStackFrame;

import java.util.List;

public interface PositionManagerWithMultipleStackFrames extends PositionManager {
  /** The frames to show for the program's frame; null to show it as usual. */
  List<XStackFrame> createStackFrames(StackFrameDescriptorImpl descriptor);
}
