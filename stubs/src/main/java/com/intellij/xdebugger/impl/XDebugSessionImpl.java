// Stand-in for the host platform's XDebugSessionImpl: a debug session of a project, with its process and its tab.
package com.intellij.xdebugger.impl;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.impl.frame.XWatchesViewImpl;
import com.intellij.xdebugger.impl.ui.XDebugSessionTab;
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree;

public class XDebugSessionImpl implements XDebugSession {
  private final Project project;
  private final String sessionName;
  private final ExecutionEnvironment environment;
  private XDebugProcess debugProcess;
  private XDebugSessionTab sessionTab;

  public XDebugSessionImpl(Project project, String sessionName, ExecutionEnvironment environment) {
    this.project = project;
    this.sessionName = sessionName;
    this.environment = environment;
  }

  /** Binds the session to the process made for it. */
  public void init(XDebugProcess process) { debugProcess = process; }

  public Project getProject() { return project; }

  public String getSessionName() { return sessionName; }

  @Override
  public RunProfile getRunProfile() { return environment == null ? null : environment.getRunProfile(); }

  @Override
  public XDebugProcess getDebugProcess() { return debugProcess; }

  /** Shows the session's tab; the stand-in host makes the tab, with an empty watches tree. */
  public void showSessionTab() {
    if (sessionTab == null) sessionTab = new XDebugSessionTab(new XWatchesViewImpl(new XDebuggerTree(project)));
  }

  public XDebugSessionTab getSessionTab() { return sessionTab; }

  private volatile boolean breakpointsMuted;

  @Override
  public boolean areBreakpointsMuted() { return breakpointsMuted; }

  private final java.util.List<XDebugSessionListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  @Override
  public void addSessionListener(XDebugSessionListener listener, Disposable parent) {
    listeners.add(listener);
    Disposer.register(parent, () -> listeners.remove(listener));
  }

  @Override
  public void setBreakpointsMuted(boolean muted) {
    breakpointsMuted = muted;
    for (XDebugSessionListener listener : listeners) listener.breakpointsMuted(muted);
  }

  @Override
  public RunContentDescriptor getRunContentDescriptor() {
    // A new descriptor comes on each call, unlike the platform, which keeps one per session.
    return new RunContentDescriptor(null, debugProcess == null ? null : debugProcess.getProcessHandler(), null, sessionName);
  }
}
