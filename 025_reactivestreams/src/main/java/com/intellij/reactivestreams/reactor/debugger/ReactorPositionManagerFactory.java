/*
 * Replaces Reactor subscriber frames in the debugger's stack view with frames that point at the
 * source line where the operator was assembled. The factory builds a position manager only for
 * projects that have the Reactor library and have frame customization turned on. When that manager
 * is built, it may show a notification and registers a listener; on attach, the listener picks
 * whether the Reactor debug agent is used and enables the debug initialization request. During
 * stepping, createStackFrame finds onNext or tryOnNext frames of an assembly subscriber and asks
 * the debuggee for the assembly description. It parses that description into OnAssemblyInfo,
 * resolves the source file and builds a frame that shows only the renamed state variable. Every
 * source-mapping method throws NoDataException, so the manager only supplies frames.
 */
package com.intellij.reactivestreams.reactor.debugger;

import com.intellij.codeEditor.JavaEditorFileSwapper;
import com.intellij.debugger.NoDataException;
import com.intellij.debugger.PositionManager;
import com.intellij.debugger.PositionManagerFactory;
import com.intellij.debugger.SourcePosition;
import com.intellij.debugger.engine.DebugProcess;
import com.intellij.debugger.engine.DebugProcessImpl;
import com.intellij.debugger.engine.DebugProcessListener;
import com.intellij.debugger.engine.DebuggerUtils;
import com.intellij.debugger.engine.JavaStackFrame;
import com.intellij.debugger.engine.JavaValue;
import com.intellij.debugger.engine.PositionManagerEx;
import com.intellij.debugger.engine.SuspendContextImpl;
import com.intellij.debugger.engine.evaluation.EvaluateException;
import com.intellij.debugger.engine.evaluation.EvaluationContext;
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl;
import com.intellij.debugger.impl.DebuggerContextImpl;
import com.intellij.debugger.impl.DebuggerUtilsEx;
import com.intellij.debugger.jdi.LocalVariableProxyImpl;
import com.intellij.debugger.jdi.StackFrameProxyImpl;
import com.intellij.debugger.requests.ClassPrepareRequestor;
import com.intellij.debugger.ui.impl.watch.MethodsTracker;
import com.intellij.debugger.ui.impl.watch.NodeManagerImpl;
import com.intellij.debugger.ui.impl.watch.StackFrameDescriptorImpl;
import com.intellij.debugger.ui.impl.watch.ValueDescriptorImpl;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCompiledFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.reactivestreams.reactor.util.ReactorLibraryUtil;
import com.intellij.reactivestreams.settings.DebugInitializationType;
import com.intellij.reactivestreams.settings.ReactiveStreamsNotificationManager;
import com.intellij.reactivestreams.settings.ReactiveStreamsSettings;
import com.intellij.reactivestreams.util.ReactiveStreamsUsageCollector;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.impl.ui.tree.ValueMarkup;
import com.sun.jdi.Field;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.Value;
import com.sun.jdi.request.ClassPrepareRequest;

import icons.ReactorIcons;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;

public final class ReactorPositionManagerFactory extends PositionManagerFactory {

  @Override
  public @Nullable PositionManager createPositionManager(@NotNull DebugProcess process) {
    // The library check runs inside a read action; when either condition fails the result is null,
    // so no Reactor manager is added for this process.
    return ReadAction.compute(() -> ReactorLibraryUtil.hasReactorLibrary(process.getProject()))
           && ReactiveStreamsSettings.getInstance(process.getProject()).isStackFrameCustomizationEnabled() ?
           new ReactorPositionManager(process) : null;
  }

  /**
   * Records a usage event each time the variables of a Reactor assembly frame are built.
   */
  private static void countStackTraceUsage(@NotNull DebugProcessImpl debugProcess) {
    ReactiveStreamsUsageCollector.logStackFrameClicked(debugProcess.getProject());
  }

  private static final class ReactorPositionManager extends PositionManagerEx {

    /**
     * Matched by substring against the runtime type name of the frame's this object, so any type
     * name containing either entry qualifies.
     */
    private static final Set<String> ON_ASSEMBLY_SUBCLASSES = Set.of("OnAssemblySubscriber", "OnAssemblyConditionalSubscriber");
    /**
     * Invoked in the debuggee on the snapshotStack object; its string result is what
     * OnAssemblyInfo.from parses.
     */
    private static final String INFO_METHOD_NAME = "operatorAssemblyInformation";
    private static final String INFO_FIELD_NAME = "snapshotStack";
    /**
     * Matched exactly against the current method name; frames in any other method are left to the
     * default handling.
     */
    private static final Set<String> STACK_FRAME_ON_NEXT_METHODS_NAMES = Set.of("onNext", "tryOnNext");
    /**
     * Display name given to the state variable in the replaced frame; it is also the key that the
     * wrapped frame maps back to the real variable name.
     */
    private static final String DEFAULT_VARIABLE_NAME = "\u219d result";
    /**
     * The wrapped frame's visible variables are cut down to locals with exactly this name.
     */
    private static final String STATE_VARIABLE_NAME = "t";

    private ReactorPositionManager(@NotNull DebugProcess process) {
      // The notification depends only on the library being present in the process search scope,
      // and it is shown before any of the early returns below.
      if (ReadAction.compute(() -> ReactorLibraryUtil.hasReactorLibrary(process.getSearchScope()))) {
        ReactiveStreamsNotificationManager.getInstance().showDebugNotification(process.getProject());
      }

      // Without an XDebugSession or a run profile, no listener is registered, so the
      // initialization request is never enabled for this process.
      XDebugSession xDebugSession = ((DebugProcessImpl)process).getSession().getXDebugSession();
      RunProfile runProfile = xDebugSession != null ? xDebugSession.getRunProfile() : null;
      if (runProfile == null) {
        return;
      }

      // Ignored configurations keep the notification but get no initialization request.
      if (ReactorDebugConfigurationIgnoreProvider.isConfigurationIgnored(runProfile, (DebugProcessImpl)process)) {
        return;
      }

      process.addDebugProcessListener(new DebugProcessListener() {
        @Override
        public void processAttached(@NotNull DebugProcess process) {
          // Runs on attach and reads the settings then, not when the manager was built, so the
          // current setting applies to each attach.
          DebugProcessImpl debugProcess = (DebugProcessImpl)process;
          ReactiveStreamsSettings settings = ReactiveStreamsSettings.getInstance(debugProcess.getProject());
          DebugInitializationType debugInitType = settings.getDebugInitializationType();
          // NONE turns off initialization entirely, so enableRequest is not called.
          if (debugInitType == DebugInitializationType.NONE) {
            return;
          }

          // Only AGENT and AUTO ask for the agent; any other non-NONE type enables the request
          // without it.
          boolean useReactorDebugger = debugInitType == DebugInitializationType.AGENT || debugInitType == DebugInitializationType.AUTO;

          if (useReactorDebugger) {
            ReactiveStreamsNotificationManager.ImpossibleType impossibleType = null;

            // The agent class is checked first, and the version check runs only when the agent is
            // present, so at most one reason is recorded.
            if (!ReadAction.compute(() -> {
              return ReactorLibraryUtil.hasClassInScope(debugProcess.getSearchScope(), "reactor.tools.agent.ReactorDebugAgent");
            })
            ) {
              impossibleType = ReactiveStreamsNotificationManager.ImpossibleType.AGENT_NOT_IN_CLASSPATH;
            }
            else if (!ReadAction.compute(() -> {
              return ReactorLibraryUtil.hasReactorLibraryAtLeast330(debugProcess.getSearchScope());
            })) {
              impossibleType = ReactiveStreamsNotificationManager.ImpossibleType.WRONG_VERSION;
            }

            if (impossibleType != null) {
              // With AGENT, a missing agent or an old library shows a notification and skips
              // initialization; with AUTO, it falls back to initialization without the agent.
              if (debugInitType != DebugInitializationType.AUTO) {
                ReactiveStreamsNotificationManager.getInstance()
                  .showDebugWithAgentImpossibleNotification(debugProcess.getProject(), runProfile, impossibleType);
                return;
              }
              else if (debugInitType == DebugInitializationType.AUTO) {
                useReactorDebugger = false;
              }
            }
          }
          DebugInitializationRequestor.enableRequest(debugProcess, useReactorDebugger);
        }
      });
    }

    @Override
    public @Nullable XStackFrame createStackFrame(@NotNull StackFrameProxyImpl frame, @NotNull DebugProcessImpl debugProcess,
                                                  @NotNull Location location) {
      // Returning null at any step below leaves this frame to the debugger's regular frame
      // creation.
      String operatorInfoString = getOperatorOnAssemblyInformation(frame, debugProcess, location);
      if (operatorInfoString == null) {
        return null;
      }

      OnAssemblyInfo info = OnAssemblyInfo.from(operatorInfoString);
      if (info == null) {
        return null;
      }

      // The frame is wrapped before the descriptor is built, so the descriptor sees no this object
      // and only the renamed state variable.
      frame = modifyStackFrame(frame);

      PsiFile file = findFile(info, debugProcess.getProject());
      if (file == null) {
        return null;
      }

      // Computed once here so that the descriptor's isInLibraryContent returns a fixed value.
      boolean inLibraryContent = DebuggerUtilsEx.isInLibraryContent(file.getVirtualFile(), debugProcess.getProject());

      StackFrameDescriptorImpl stackFrameDescriptor = new StackFrameDescriptorImpl(frame, new MethodsTracker()) {
        @Override
        public ValueMarkup getValueMarkup() {
          // A markup with the Reactor method name is shown only when the parsed info supplies one.
          return info.getReactorMethod() != null ? new ValueMarkup(info.getReactorMethod(), null, null) : null;
        }

        @Override
        public Icon getIcon() {
          return ReactorIcons.ProjectReactor;
        }

        @NlsSafe
        @Override
        public String getLabel() {
          String positionPackage = info.positionPackage();
          if (positionPackage != null) {
            return String.format("%s:%d, %s {%s}", info.getPositionMethod(), info.getPositionLine(), info.positionSimpleClassName(),
                                 positionPackage);
          }
          else {
            return String.format("%s:%d, %s", info.getPositionMethod(), info.getPositionLine(), info.positionSimpleClassName());
          }
        }

        @Override
        public boolean isInLibraryContent() {
          return inLibraryContent;
        }

        @Override
        public SourcePosition getSourcePosition() {
          return SourcePosition.createFromLine(file, info.getPositionLine() - 1);
        }

        @Override
        public @Nullable Location getLocation() { // the assembly frame has no JDI location
          return null;
        }
      };

      return new JavaStackFrame(stackFrameDescriptor, true) {

        @Override
        public @Nullable XDebuggerEvaluator getEvaluator() {
          return null;
        }

        @Override
        protected void buildVariablesThreadAction(DebuggerContextImpl debuggerContext,
                                                  XValueChildrenList children, XCompositeNode node) {
          countStackTraceUsage(debugProcess);
          NodeManagerImpl nodeManager =
            debugProcess.getXdebugProcess() != null ? debugProcess.getXdebugProcess().getNodeManager() : null;
          if (nodeManager == null) {
            return;
          }
          EvaluationContextImpl evalContext = debuggerContext.createEvaluationContext();
          if (evalContext == null) {
            return;
          }
          try {
            // Only the first variable named DEFAULT_VARIABLE_NAME is used; if none is visible,
            // nothing is added.
            Optional<LocalVariableProxyImpl> result = StreamEx.of(getVisibleVariables())
              .filter(v -> DEFAULT_VARIABLE_NAME.equals(v.name()))
              .findFirst();
            if (result.isEmpty()) {
              return;
            }
            LocalVariableProxyImpl var = result.get();
            children.add(
              new JavaValueWithoutWatchesAndSource(
                nodeManager.getLocalVariableDescriptor(null, var), evalContext, nodeManager
              )
            );
          } catch (EvaluateException e) {
             // A failure while reading the variables is shown on the node instead of being thrown.
             node.setErrorMessage("Cannot calculate " + DEFAULT_VARIABLE_NAME);
          }
        }
      };
    }

    private static @Nullable PsiFile findFile(@NotNull OnAssemblyInfo info, @NotNull Project project) {
      // Resolves the class name from the assembly info in the project's full scope and converts it
      // to UAST so that non-Java sources can resolve too.
      return ReadAction.compute(() -> {
        PsiClass aClass = DebuggerUtils.findClass(info.getPositionClass(), project, GlobalSearchScope.allScope(project));
        UElement uClass = UastContextKt.toUElement(aClass);
        if (uClass == null) {
          return null;
        }

        PsiElement source = uClass.getSourcePsi();
        if (source == null) {
          // When the class itself has no source PSI, the first method's source is used; a class
          // with no methods leaves source null and gives a null file.
          if ((uClass instanceof UClass) && ((UClass)uClass).getMethods().length != 0) {
            UMethod firstMethod = ((UClass)uClass).getMethods()[0];
            source = firstMethod.getSourcePsi();
          }
        }

        PsiFile psiFile = source != null ? source.getContainingFile() : null;
        // Compiled class files are swapped for their attached source file, so the frame's position
        // opens real source when it exists.
        if (psiFile instanceof PsiCompiledFile) {
          return getSourceFileFromDecompiled(project, psiFile);
        }

        return psiFile;
      });
    }

    private static @Nullable PsiFile getSourceFileFromDecompiled(@NotNull Project project, @NotNull PsiFile file) {
      // Null when no source file can be found for the compiled file, which makes createStackFrame
      // fall back to the default frame.
      VirtualFile sourceFile = JavaEditorFileSwapper.findSourceFile(project, file.getVirtualFile());
      return sourceFile != null ? file.getManager().findFile(sourceFile) : null;
    }

    private static @NotNull StackFrameProxyImpl modifyStackFrame(@NotNull StackFrameProxyImpl stackFrameProxy) {
      try {
        // The wrapper reuses the same thread, JDI frame and index, so it addresses the same stack
        // slot; if building it throws, the original proxy is returned and variables and this stay
        // unchanged.
        return new StackFrameProxyImpl(stackFrameProxy.threadProxy(), stackFrameProxy.getStackFrame(),
                                       stackFrameProxy.getIndexFromBottom()) {

          // Filled by visibleVariables; until that has run, lookups pass names through unchanged.
          private final Map<String, String> myNameMapping = new HashMap<>();

          @Override
          protected LocalVariable visibleVariableByNameInt(String name) throws EvaluateException {
            // Maps DEFAULT_VARIABLE_NAME back to the real variable name so lookups by the display
            // name reach the JDI variable.
            return super.visibleVariableByNameInt(myNameMapping.getOrDefault(name, name));
          }

          @Override
          public @Nullable ObjectReference thisObject() {
            // this frame exposes no 'this' object
            return null;
          }

          @Override
          public @NotNull List<LocalVariableProxyImpl> visibleVariables() throws EvaluateException {
            // Keeps only variables named STATE_VARIABLE_NAME and re-wraps each under
            // DEFAULT_VARIABLE_NAME; if re-wrapping throws, the variable is kept with its real
            // name.
            return StreamEx.of(super.visibleVariables())
              .filter(variable -> STATE_VARIABLE_NAME.equals(variable.name()))
              .map(variable -> {
                try {
                  LocalVariableProxyImpl localVariableProxy =
                    new OperatorLambdaParameter(variable.getFrame(), variable.getVariable(), DEFAULT_VARIABLE_NAME);
                  myNameMapping.put(DEFAULT_VARIABLE_NAME, variable.name());
                  return localVariableProxy;
                }
                catch (EvaluateException ignored) {
                  return variable;
                }
              })
              .collect(Collectors.toList());
          }
        };
      }
      catch (EvaluateException e) {
        return stackFrameProxy;
      }
    }

    private static boolean isOnAssemblySubclass(String name) {
      // Substring match: a type name that merely contains an entry also passes.
      return ContainerUtil.exists(ON_ASSEMBLY_SUBCLASSES, className -> name.contains(className));
    }

    private static boolean isOnNextMethod(String name) {
      return ContainerUtil.exists(STACK_FRAME_ON_NEXT_METHODS_NAMES, methodName -> methodName.equals(name));
    }

    private static @Nullable String getOperatorOnAssemblyInformation(@NotNull StackFrameProxyImpl frame,
                                                                     @NotNull DebugProcessImpl debugProcess,
                                                                     @NotNull Location location) {
      // Reads the assembly description by following this, then its snapshotStack field, then a
      // call to operatorAssemblyInformation() on that object; each missing link returns null.
      ObjectReference $this;
      try {
        $this = frame.thisObject();
      }
      catch (EvaluateException e) {
        return null;
      }
      com.sun.jdi.Method currentMethod = DebuggerUtilsEx.getMethod(location);
      // The cheap name checks run before any field access, so frames outside onNext/tryOnNext of
      // an assembly subscriber cost no JDI value reads.
      if (currentMethod == null || !isOnNextMethod(currentMethod.name()) || $this == null ||
          !isOnAssemblySubclass($this.referenceType().name())) {
        return null;
      }

      ReferenceType onAssemblyRef = $this.referenceType();
      Field infoField = onAssemblyRef.fieldByName(INFO_FIELD_NAME);
      if (infoField == null) {
        return null;
      }
      Value snapshotStack = $this.getValue(infoField);
      // A null field value, or any value that is not an object, ends the lookup with null.
      ObjectReference snapshotStackRef = (snapshotStack instanceof ObjectReference) ? (ObjectReference)snapshotStack : null;

      if (snapshotStackRef == null) {
        return null;
      }

      ReferenceType infoRefType = snapshotStackRef.referenceType();
      // Looked up on the runtime type of the snapshot object, not on a declared type.
      com.sun.jdi.Method methodInformation = DebuggerUtils.findMethod(infoRefType, INFO_METHOD_NAME, null);
      if (methodInformation == null) {
        return null;
      }
      SuspendContextImpl suspendContext = debugProcess.getDebuggerContext().getSuspendContext();
      // Without a suspend context no method is invoked in the debuggee, and the frame stays
      // default.
      if (suspendContext == null) {
        return null;
      }
      try {
        // Runs the method in the debuggee with no arguments; any non-string result, including
        // null, gives null, and an invocation failure is swallowed the same way.
        Value information = debugProcess.invokeMethod(debugProcess.getDebuggerContext().createEvaluationContext($this), snapshotStackRef,
                                                      methodInformation,
                                                      Collections.emptyList());

        return information instanceof StringReference ? ((StringReference)information).value() : null;
      }
      catch (EvaluateException e) {
        return null;
      }
    }

    @Override
    public ThreeState evaluateCondition(@NotNull EvaluationContext context, @NotNull StackFrameProxyImpl frame, @NotNull Location location,
                                        @NotNull String expression) {
      // UNSURE leaves breakpoint condition evaluation to the other position managers.
      return ThreeState.UNSURE;
    }

    @Override
    public @Nullable SourcePosition getSourcePosition(@Nullable Location location) throws NoDataException {
      // NoDataException makes the debugger ask other position managers, so this manager never maps
      // locations to source.
      throw NoDataException.INSTANCE;
    }

    @Override
    public @NotNull List<ReferenceType> getAllClasses(@NotNull SourcePosition classPosition) throws NoDataException {
      throw NoDataException.INSTANCE;
    }

    @Override
    public @NotNull List<Location> locationsOfLine(@NotNull ReferenceType type, @NotNull SourcePosition position) throws NoDataException {
      throw NoDataException.INSTANCE;
    }

    @Override
    public @Nullable ClassPrepareRequest createPrepareRequest(@NotNull final ClassPrepareRequestor requestor, @NotNull SourcePosition position)
      throws NoDataException {
      throw NoDataException.INSTANCE;
    }

    private static class JavaValueWithoutWatchesAndSource extends JavaValue {

      JavaValueWithoutWatchesAndSource(ValueDescriptorImpl valueDescriptor, EvaluationContextImpl evaluationContext,
                                              NodeManagerImpl nodeManager) {
        super(null, valueDescriptor, evaluationContext, nodeManager, false);
      }

      @Override
      public @NotNull Promise<XExpression> calculateEvaluationExpression() {
        // Resolves to a null expression, so no expression text is derived from this value.
        return Promises.resolvedPromise(null);
      }

      @Override
      public boolean canNavigateToSource() {
        return false;
      }
    }

    private static class OperatorLambdaParameter extends LocalVariableProxyImpl {

      private final String myName;

      OperatorLambdaParameter(StackFrameProxyImpl frame, LocalVariable localVariable, String name) {
        super(frame, localVariable);
        myName = name;
      }

      @Override
      public String name() {
        // Returns the display name given at construction, not the JDI variable's own name.
        return myName;
      }
    }
  }
}
