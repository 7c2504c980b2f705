// Stand-in for the host platform's XLineBreakpointImpl: a line breakpoint of a project's breakpoint manager.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.impl.XSourcePositionImpl;

public class XLineBreakpointImpl<P extends XBreakpointProperties> implements XLineBreakpoint<P> {
  private final XLineBreakpointType<P> type;
  private final String fileUrl;
  private final int line;
  private final P properties;
  private final boolean temporary;

  public XLineBreakpointImpl(XLineBreakpointType<P> type, String fileUrl, int line, P properties, boolean temporary) {
    this.type = type;
    this.fileUrl = fileUrl;
    this.line = line;
    this.properties = properties;
    this.temporary = temporary;
  }

  @Override
  public XLineBreakpointType<P> getType() { return type; }

  @Override
  public P getProperties() { return properties; }

  @Override
  public int getLine() { return line; }

  @Override
  public String getFileUrl() { return fileUrl; }

  @Override
  public boolean isTemporary() { return temporary; }

  public VirtualFile getFile() { return VirtualFileManager.getInstance().findFileByUrl(fileUrl); }

  @Override
  public XSourcePosition getSourcePosition() { return XSourcePositionImpl.create(getFile(), line); }

  /** Shows the breakpoint's state in the editor again; the stand-in host draws no editor. */
  public void updateUI() { }
}
