// Stand-in for the host platform's DebuggerSession: the session a debug process belongs to.
package com.intellij.debugger.impl;

import com.intellij.xdebugger.XDebugSession;

public class DebuggerSession {
  private final XDebugSession xDebugSession;

  public DebuggerSession(XDebugSession xDebugSession) { this.xDebugSession = xDebugSession; }

  public XDebugSession getXDebugSession() { return xDebugSession; }
}
