// Stand-in for the host platform's DebugProcessImpl: debugs a program through its JDI virtual machine. The stand-in host
// starts no debugging itself; a process is made for a virtual machine that is already attached.
package com.intellij.debugger.engine;

import com.intellij.debugger.engine.evaluation.EvaluateException;
import com.intellij.debugger.engine.evaluation.EvaluationContext;
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl;
import com.intellij.debugger.impl.DebuggerContextImpl;
import com.intellij.debugger.impl.DebuggerSession;
import com.intellij.openapi.project.Project;
import com.sun.jdi.ClassLoaderReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DebugProcessImpl implements DebugProcess {
  private final Project project;
  private final VirtualMachine vm;
  private final DebuggerSession session;
  private final RequestManagerImpl requestsManager;
  private final JavaDebugProcess xdebugProcess = new JavaDebugProcess();
  private final List<DebugProcessListener> listeners = new CopyOnWriteArrayList<>();
  private volatile DebuggerContextImpl debuggerContext = new DebuggerContextImpl(null);

  public DebugProcessImpl(Project project, VirtualMachine vm, DebuggerSession session) {
    this.project = project;
    this.vm = vm;
    this.session = session;
    this.requestsManager = new RequestManagerImpl(vm);
  }

  @Override
  public Project getProject() { return project; }

  @Override
  public void addDebugProcessListener(DebugProcessListener listener) { listeners.add(listener); }

  public DebuggerSession getSession() { return session; }

  public RequestManagerImpl getRequestsManager() { return requestsManager; }

  public JavaDebugProcess getXdebugProcess() { return xdebugProcess; }

  public DebuggerContextImpl getDebuggerContext() { return debuggerContext; }

  /** The loaded class of this name, by the class loader when one is given. */
  public ReferenceType findClass(EvaluationContext context, String className, ClassLoaderReference classLoader) throws EvaluateException {
    if (vm == null) throw new EvaluateException("No program is being debugged");
    // Only classes already loaded with exactly this loader match; the host's process also takes
    // classes visible from the loader and can load missing ones.
    for (ReferenceType type : vm.classesByName(className)) {
      if (classLoader == null || classLoader.equals(type.classLoader())) return type;
    }
    return null;
  }

  public Value invokeMethod(EvaluationContext context, ClassType classType, Method method, List<? extends Value> args)
    throws EvaluateException {
    try {
      // With options 0, JDI resumes every thread while the method runs; the host can resume only
      // the current thread.
      return classType.invokeMethod(thread(context), method, new ArrayList<>(args), 0);
    }
    catch (Exception e) {
      throw new EvaluateException("Cannot invoke " + method, e);
    }
  }

  public Value invokeMethod(EvaluationContext context, ObjectReference object, Method method, List<? extends Value> args)
    throws EvaluateException {
    try {
      return object.invokeMethod(thread(context), method, new ArrayList<>(args), 0);
    }
    catch (Exception e) {
      throw new EvaluateException("Cannot invoke " + method, e);
    }
  }

  private static ThreadReference thread(EvaluationContext context) throws EvaluateException {
    if (context instanceof EvaluationContextImpl impl && impl.getFrameProxy() != null) {
      return impl.getFrameProxy().threadProxy().getThreadReference();
    }
    throw new EvaluateException("The program is not suspended in a frame");
  }

  private final SuspendManager suspendManager = new SuspendManager();

  public SuspendManager getSuspendManager() { return suspendManager; }
}
