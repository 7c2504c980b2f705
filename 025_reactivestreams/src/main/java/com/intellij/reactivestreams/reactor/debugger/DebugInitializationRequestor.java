/*
 * Installs a method-entry request in the debuggee that runs Reactor's debug setup by invoking
 * static methods through the debugger. enableRequest creates and enables the request. On the first
 * event handled, processLocatableEvent deletes the request, finds the system class loader, and
 * then follows the useAgent flag: it calls the agent's init and then processExistingClasses, or it
 * calls Hooks.onOperatorDebug. Both paths share callStaticMethods, which returns false when the
 * target class is not found as a class type.
 */
package com.intellij.reactivestreams.reactor.debugger;

import com.intellij.debugger.engine.DebugProcessImpl;
import com.intellij.debugger.engine.DebuggerUtils;
import com.intellij.debugger.engine.SuspendContextImpl;
import com.intellij.debugger.engine.evaluation.EvaluateException;
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl;
import com.intellij.debugger.engine.events.SuspendContextCommandImpl;
import com.intellij.debugger.settings.DebuggerSettings;
import com.intellij.debugger.ui.breakpoints.FilteredRequestor;
import com.intellij.ui.classFilter.ClassFilter;
import com.sun.jdi.ClassLoaderReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Value;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.MethodEntryRequest;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class DebugInitializationRequestor implements FilteredRequestor {
  private static final String REACTOR_DEBUG_AGENT = "reactor.tools.agent.ReactorDebugAgent";
  private static final String AGENT_INIT_METHOD = "init";
  private static final String AGENT_PROCESS_EXISTING_CLASSES_METHOD = "processExistingClasses";

  private static final String HOOKS = "reactor.core.publisher.Hooks";
  private static final String HOOKS_ON_OPERATOR_DEBUG_METHOD = "onOperatorDebug";

  private static final String CLASS_LOADER_CLASS = "java.lang.ClassLoader";
  private static final String GET_SYSTEM_CLASS_LOADER_METHOD = "getSystemClassLoader";

  /**
   * Method entries in these packages do not fire the request, because isClassFiltersEnabled
   * returns true. Excluding reactor.tools means the agent's own classes are never the trigger.
   */
  private static final ClassFilter[] CLASS_EXCLUSION_FILTERS = {
    new ClassFilter("java.*"),
    new ClassFilter("jdk.*"),
    new ClassFilter("sun.*"),
    new ClassFilter("reactor.tools.*"),
  };

  private final DebugProcessImpl myProcess;
  private final boolean myUseAgent;

  DebugInitializationRequestor(@NotNull DebugProcessImpl process, boolean useAgent) {
    myProcess = process;
    myUseAgent = useAgent;
  }

  static void enableRequest(DebugProcessImpl process, boolean useAgent) {
    DebugInitializationRequestor requestor = new DebugInitializationRequestor(process, useAgent);

    MethodEntryRequest request = process.getRequestsManager().createMethodEntryRequest(requestor);
    // The event thread must be suspended before invokeMethod can run code in the target VM, and
    // SUSPEND_ALL halts the other threads while that happens.
    request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
    request.setEnabled(true);
  }

  @Override
  public boolean processLocatableEvent(@NotNull SuspendContextCommandImpl action, LocatableEvent event) {
    // The request is removed before anything else, so the setup is tried at most once even when
    // the context is missing or evaluation fails.
    myProcess.getRequestsManager().deleteRequest(this);
    SuspendContextImpl suspendContext = action.getSuspendContext();
    // Without a suspend context nothing can be evaluated, so false is returned and no setup runs.
    if (suspendContext == null) {
      return false;
    }
    // Evaluation runs in the frame where the event stopped.
    EvaluationContextImpl evaluationContext = new EvaluationContextImpl(suspendContext, suspendContext.getFrameProxy());

    try {
      // The loader is passed to findClass as the loader under which the agent or Hooks class is
      // looked up.
      ClassLoaderReference classLoader = getSystemClassLoader(evaluationContext);
      return myUseAgent
             ? callAgent(evaluationContext, classLoader)
             : callHooks(evaluationContext, classLoader);
    }
    catch (EvaluateException e) {
      // An evaluation failure returns true, the same as success; the request is already deleted,
      // so it is not tried again.
      return true;
    }
  }

  /**
   * Invokes ClassLoader.getSystemClassLoader() inside the debuggee and casts the result. The JDK
   * class itself is looked up with a null loader.
   */
  private ClassLoaderReference getSystemClassLoader(EvaluationContextImpl evaluationContext) throws EvaluateException {
    ClassType classLoaderType = (ClassType) myProcess.findClass(evaluationContext, CLASS_LOADER_CLASS, null);
    Method getClassLoaderMethod = DebuggerUtils.findMethod(classLoaderType, GET_SYSTEM_CLASS_LOADER_METHOD, null);
    Value classLoaderValue =
      myProcess.invokeMethod(
        evaluationContext, classLoaderType, getClassLoaderMethod, Collections.emptyList()
      );
    return (ClassLoaderReference) classLoaderValue;
  }

  private boolean callAgent(EvaluationContextImpl evaluationContext, ClassLoaderReference classLoader) throws EvaluateException {
    return callStaticMethods(evaluationContext, classLoader, REACTOR_DEBUG_AGENT, AGENT_INIT_METHOD, AGENT_PROCESS_EXISTING_CLASSES_METHOD);
  }

  private boolean callHooks(EvaluationContextImpl evaluationContext, ClassLoaderReference classLoader) throws EvaluateException {
    return callStaticMethods(evaluationContext, classLoader, HOOKS, HOOKS_ON_OPERATOR_DEBUG_METHOD);
  }

  private boolean callStaticMethods(EvaluationContextImpl evaluationContext,
                                    @Nullable ClassLoaderReference classLoaderReference,
                                    String className,
                                    String... methodsNames) throws EvaluateException {
    ReferenceType type = myProcess.findClass(evaluationContext, className, classLoaderReference);
    // If the class is missing or the type is not a ClassType, for example an interface, the method
    // returns false and calls nothing.
    ClassType classInstance = type instanceof ClassType ? (ClassType) type : null;
    if (classInstance == null) {
      return false;
    }

    // Methods run in the order given, so for the agent init comes before processExistingClasses.
    // Each method is found by name only (null signature), invoked with no arguments, and its
    // result is ignored.
    for (String methodName : methodsNames) {
      Method method = DebuggerUtils.findMethod(classInstance, methodName, null);
      myProcess.invokeMethod(evaluationContext, classInstance, method, Collections.emptyList());
    }

    return true;
  }

  @Override
  public String getSuspendPolicy() {
    return DebuggerSettings.SUSPEND_NONE;
  }

  @Override
  public boolean isClassFiltersEnabled() {
    return true;
  }

  @Override
  public ClassFilter[] getClassExclusionFilters() {
    return CLASS_EXCLUSION_FILTERS;
  }
}
