// Stand-in for the host platform's XLineBreakpoint: a breakpoint at a line of a file.
package com.intellij.xdebugger.breakpoints;

public interface XLineBreakpoint<P extends XBreakpointProperties> extends XBreakpoint<P> {
  int getLine();

  String getFileUrl();

  boolean isTemporary();
}
