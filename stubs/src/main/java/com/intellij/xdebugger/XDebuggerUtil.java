// Stand-in for the host platform's XDebuggerUtil: positions in files and breakpoints of a project.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.impl.XSourcePositionImpl;

public abstract class XDebuggerUtil {
  public static XDebuggerUtil getInstance() { return com.intellij.xdebugger.impl.XDebuggerUtilImpl.INSTANCE; }

  /** The position at the start of the line of the file, or null without a file. */
  public XSourcePosition createPosition(VirtualFile file, int line) { return XSourcePositionImpl.create(file, line); }

  public XSourcePosition createPositionByOffset(VirtualFile file, int offset) { return XSourcePositionImpl.createByOffset(file, offset); }

  public void removeBreakpoint(Project project, XBreakpoint<?> breakpoint) {
    XDebuggerManager.getInstance(project).getBreakpointManager().removeBreakpoint(breakpoint);
  }
}
