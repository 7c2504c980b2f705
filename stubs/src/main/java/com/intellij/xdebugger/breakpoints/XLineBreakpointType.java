// Stand-in for the host platform's XLineBreakpointType: a kind of breakpoint put at lines of files, with its icons.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public abstract class XLineBreakpointType<P extends XBreakpointProperties> extends XBreakpointType<XLineBreakpoint<P>, P> {
  protected XLineBreakpointType(String id, String title) { super(id, title); }

  /** The properties of a new breakpoint at the line, or null when the type makes none there. */
  public abstract P createBreakpointProperties(VirtualFile file, int line);

  public boolean canPutAt(VirtualFile file, int line, Project project) { return false; }

  public boolean isSuspendThreadSupported() { return true; }

  /**
   * Empty 16-pixel icons here; the platform returns its own breakpoint icons.
   */
  public Icon getSuspendNoneIcon() { return EmptyIcon.ICON_16; }

  public Icon getMutedEnabledIcon() { return EmptyIcon.ICON_16; }

  public Icon getMutedDisabledIcon() { return EmptyIcon.ICON_16; }

  public Icon getPendingIcon() { return null; }

  public Icon getInactiveDependentIcon() { return EmptyIcon.ICON_16; }

  public Icon getTemporaryIcon() { return EmptyIcon.ICON_16; }

  /** What edits the breakpoint's condition and log expressions; null when they are plain text. */
  public com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider getEditorsProvider(XLineBreakpoint<P> breakpoint, Project project) {
    return null;
  }
}
