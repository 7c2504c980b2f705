// Stand-in for the host platform's XDebuggerManager: a project's debug sessions and breakpoints.
package com.intellij.xdebugger;

import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.impl.XDebugSessionImpl;
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XDebuggerManager {
  private static final Map<Project, XDebuggerManager> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private final Project project;
  private final XBreakpointManagerImpl breakpointManager;
  private final List<XDebugSessionImpl> sessions = new CopyOnWriteArrayList<>();

  private XDebuggerManager(Project project) {
    this.project = project;
    this.breakpointManager = new XBreakpointManagerImpl(project);
  }

  public static XDebuggerManager getInstance(Project project) { return INSTANCES.computeIfAbsent(project, XDebuggerManager::new); }

  public XBreakpointManager getBreakpointManager() { return breakpointManager; }

  /** The session shown last, or null. */
  public XDebugSession getCurrentSession() { return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1); }

  /** The debug processes of this class of the project's sessions. */
  public <T extends XDebugProcess> List<? extends T> getDebugProcesses(Class<T> processClass) {
    List<T> result = new ArrayList<>();
    for (XDebugSessionImpl session : sessions) {
      if (processClass.isInstance(session.getDebugProcess())) result.add(processClass.cast(session.getDebugProcess()));
    }
    return result;
  }

  /** Starts a session for the run of [environment]: the starter makes its process. */
  public XDebugSession startSession(ExecutionEnvironment environment, XDebugProcessStarter processStarter)
    throws com.intellij.execution.ExecutionException {
    String name = environment.getRunProfile() == null ? "Debug" : environment.getRunProfile().getName();
    return start(new XDebugSessionImpl(project, name, environment), processStarter);
  }

  /** Starts a session that no run started, and shows its tab. */
  public XDebugSession startSessionAndShowTab(String sessionName, Icon icon, RunContentDescriptor contentToReuse,
                                              boolean showToolWindowOnSuspendOnly, XDebugProcessStarter starter)
    throws com.intellij.execution.ExecutionException {
    // The icon, the content to reuse and showToolWindowOnSuspendOnly are ignored here; the
    // platform uses them for the tab.
    XDebugSessionImpl session = start(new XDebugSessionImpl(project, sessionName, null), starter);
    session.showSessionTab();
    return session;
  }

  private XDebugSessionImpl start(XDebugSessionImpl session, XDebugProcessStarter starter) throws com.intellij.execution.ExecutionException {
    session.init(starter.start(session));
    sessions.add(session);
    session.getDebugProcess().getProcessHandler().addProcessListener(new com.intellij.execution.process.ProcessListener() {
      @Override
      public void processTerminated(com.intellij.execution.process.ProcessEvent event) { sessions.remove(session); }
    });
    return session;
  }
}
