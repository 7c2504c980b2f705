// Stand-in for the host platform's XDebugProcess: the debugger behind a debug session.
package com.intellij.xdebugger;

public abstract class XDebugProcess {
  private final XDebugSession session;

  protected XDebugProcess(XDebugSession session) { this.session = session; }

  public XDebugSession getSession() { return session; }
}
