// Stand-in for the host platform's XDebugProcess: the debugger behind a debug session.
package com.intellij.xdebugger;

public abstract class XDebugProcess {
  private final XDebugSession session;

  protected XDebugProcess(XDebugSession session) { this.session = session; }

  public XDebugSession getSession() { return session; }

  private com.intellij.execution.process.ProcessHandler processHandler;

  /** The handler of the debugged process, made once. */
  public final synchronized com.intellij.execution.process.ProcessHandler getProcessHandler() {
    if (processHandler == null) processHandler = doGetProcessHandler();
    return processHandler;
  }

  /** The handler of the debugged process; by default one that ends when the debugger stops it. */
  protected com.intellij.execution.process.ProcessHandler doGetProcessHandler() { return new com.intellij.execution.process.ProcessHandler(); }
}
