/*
 * Decides whether a call inside a reactive operator's lambda runs on a non-blocking scheduler, by
 * walking a per-method local dependency graph of the enclosing operator chain, and offers quick
 * fixes for the result. isCalledInNonBlockingScope finds the operator whose lambda holds the call.
 * calculateScope then walks upstream through dependencies, then checks the operators directly
 * following, then walks downstream through dependants, memoising results in the method's
 * NonBlockingAnalysisCache. Both recursive walks share a registry depth limit and abort through a
 * singleton exception that the entry point turns into Unknown. The nested quick fixes either
 * insert a context-changing operator before that operator or recompute the scope to navigate to
 * the scheduling call that caused it.
 */
package com.intellij.reactivestreams.inspections

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.ide.util.PsiNavigationSupport
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.reactivestreams.ReactiveStreamsBundle
import com.intellij.reactivestreams.implementations.ReactiveStreamsNonBlockingAnalysisManager
import com.intellij.reactivestreams.implementations.info.DefaultBlockingContextProvider
import com.intellij.reactivestreams.implementations.info.SchedulingType
import com.intellij.reactivestreams.settings.ReactiveStreamsSettings
import com.intellij.reactivestreams.uast.ex.FunctionalObjectsUtil
import com.intellij.reactivestreams.uast.ex.UFunctionalObject
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import kotlin.jvm.JvmStatic
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UParenthesizedExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.analysis.Dependency
import org.jetbrains.uast.analysis.Dependent
import org.jetbrains.uast.analysis.UastLocalUsageDependencyGraph
import org.jetbrains.uast.generate.getGenerationPlugin
import org.jetbrains.uast.generate.replace
import org.jetbrains.uast.toUElement

/**
 * Project-level service; FindCauseBecauseSchedulingFix reaches it through getInstance, so the
 * analysis manager and recursion limit are shared per project.
 */
@Service(Service.Level.PROJECT)
internal class ReactiveStreamsNonBlockingSchedulerChecker(private val project: Project) {
  companion object {
    @JvmStatic
    fun getInstance(project: Project): ReactiveStreamsNonBlockingSchedulerChecker = project.service<ReactiveStreamsNonBlockingSchedulerChecker>()
  }

  /**
   * Supplies the scheduling-method facts and default blocking context providers used by every walk
   * and by FindCauseBecauseSchedulingFix.
   */
  val analysisManager = ReactiveStreamsNonBlockingAnalysisManager.getInstance(project)
  /**
   * Read once when the service is created; both recursive walks throw TooDeepRecursionException
   * once their depth exceeds it, which is 300 unless the registry overrides it.
   */
  private val maxRecursionDepth = Registry.intValue("reactor.non.blocking.scheduler.checker.max.recursion.limit", 300)

  /**
   * Returns Unknown for every case the analysis cannot decide: disabled setting, no suitable
   * lambda, missing graph or cache, a possibly-blocking scope, or an exceeded depth limit.
   */
  fun isCalledInNonBlockingScope(
    callExpression: UCallExpression
  ): ReactiveStreamsBlockingScopeCheckResult {
    if (!ReactiveStreamsSettings.getInstance(project).isAdvancedNonBlockingAnalysisEnabled) {
      return ReactiveStreamsBlockingScopeCheckResult.Unknown
    }

    // A lambda counts as an operator context only if its parent call resolves to a method of a
    // known publisher or builder class to check and returns a publisher; any other parent yields
    // null and thus Unknown.
    val functionalObject = UFunctionalObject.fromSuitableParent(callExpression) { context ->
      val parentCall = context.uastParent as? UCallExpression ?: return@fromSuitableParent null
      val resolvedMethod = parentCall.resolve()
      if (!(ReactiveStreamsUtils.isMethodDefinedInKnownPublisher(resolvedMethod) || ReactiveStreamsUtils.isBuilderClassToCheck(resolvedMethod?.containingClass))
          || !ReactiveStreamsUtils.isPublisher(parentCall.returnType)) {
        return@fromSuitableParent null
      }
      FunctionalObjectsUtil.asContext(parentCall)
    } ?: return ReactiveStreamsBlockingScopeCheckResult.Unknown
    if (!functionalObject.checkExpressionIsInsideFunction(callExpression)) {
      return ReactiveStreamsBlockingScopeCheckResult.Unknown
    }
    // Graph and cache are fetched for the whole containing method; a missing one makes the result
    // Unknown.
    val method = UastUtils.getContainingUMethod(functionalObject) ?: return ReactiveStreamsBlockingScopeCheckResult.Unknown
    val dependencyGraph = UastLocalUsageDependencyGraph.getGraphByUElement(method) ?: return ReactiveStreamsBlockingScopeCheckResult.Unknown
    val analysisCache = NonBlockingAnalysisCache.getCache(method) ?: return ReactiveStreamsBlockingScopeCheckResult.Unknown
    // The analysis starts from the operator call that owns the lambda, not from the checked call
    // itself.
    val operatorCallThatDeclaresContext = functionalObject.context.callExpression
    // May be null, in which case getAllAvailableFixes leaves out the insert-operator fix.
    val blockingContextProvider = analysisManager.getDefaultBlockingContextProvider(operatorCallThatDeclaresContext)

    try {
      // Only a NonBlocking scope carries a cause call, so only then is the navigate-to-cause fix
      // added next to the insert-operator fix.
      return when(val scope = calculateScope(analysisCache, dependencyGraph, operatorCallThatDeclaresContext)) {
        is Scope.NonBlocking ->
          ReactiveStreamsBlockingScopeCheckResult.NonBlocking(
            AddPublishOnBlockingSchedulerFix.getAllAvailableFixes(blockingContextProvider, callExpression,
                                                                  FindCauseBecauseSchedulingFix)
          )
        // An Unknown scope is still reported as NonBlocking but without the find-cause fix, as
        // there is no scheduling call to point at; DeclaredPossiblyBlocking or any other scope
        // falls to the else branch and gives Unknown.
        Scope.Unknown ->
          ReactiveStreamsBlockingScopeCheckResult.NonBlocking(
            AddPublishOnBlockingSchedulerFix.getAllAvailableFixes(blockingContextProvider, callExpression)
          )
        else -> ReactiveStreamsBlockingScopeCheckResult.Unknown
      }
    }
    catch (e: TooDeepRecursionException) {
      // Thrown by checkDepth from either walk, so an overly deep graph yields Unknown instead of
      // propagating.
      return ReactiveStreamsBlockingScopeCheckResult.Unknown
    }
  }

  /**
   * Called at the top of each recursive step; depth counts graph steps from the starting element,
   * so with the default limit a step at depth 301 throws.
   */
  private fun checkDepth(currentDepth: Int) {
    if (currentDepth > maxRecursionDepth) {
      LOG.info("too deep recursion: $currentDepth, max is $maxRecursionDepth")
      // Throws the preallocated singleton, so no stack trace is captured on this path.
      throw TooDeepRecursionException
    }
  }

  /**
   * The phase order matters: an upstream decision wins over anything downstream, and the
   * succeeding-operator check runs only when the upstream walk decided nothing.
   */
  private fun calculateScope(
    cache: NonBlockingAnalysisCache,
    dependencyGraph: UastLocalUsageDependencyGraph,
    element: UElement
  ): Scope {
    // A scheduling call found toward the chain's source already fixes the scope of this operator.
    val scopeBefore = getScopeByDependencies(cache, dependencyGraph, element, 0)
    if (scopeBefore is Scope.NonBlocking || scopeBefore is Scope.DeclaredPossiblyBlocking) {
      return scopeBefore
    }
    // Only some operators are affected by a scheduling call placed right after them; the manager
    // decides which, and a null answer counts as no.
    if (element is UCallExpression && ReactiveStreamsNonBlockingAnalysisManager.getInstance(element.sourcePsi!!.project)
        .succeedingOperatorIfSchedulingOnNextAffectsContextFor(element) == true) {
      // A null result means the directly following calls decided nothing, so the downstream walk
      // still runs.
      val scopeFromSucceedingOperators = getScopeByNextOperatorIfItSchedulingOnNextOperators(dependencyGraph, element)
      if (scopeFromSucceedingOperators != null) {
        return scopeFromSucceedingOperators
      }
    }

    // The downstream walk starts with Unknown at depth -1, below any real depth, so this starting
    // scope is never cached as decided.
    val scopeAfter =
      getScopeByDependants(cache, dependencyGraph, element, 0, ScopeWithDepth(Scope.Unknown, -1)).scope
    if (scopeAfter == Scope.DeclaredPossiblyBlocking || scopeAfter is Scope.NonBlocking) {
      return scopeAfter
    }

    // Neither later phase decided, so the upstream result is returned, which may be Unknown or
    // another Scope kind.
    return scopeBefore
  }

  /**
   * Returns the scope with the depth at which it was set; lastScope carries what scheduling calls
   * met earlier on the current path already set, so the first one reached from the start mostly
   * decides it.
   */
  private fun getScopeByDependants(
    cache: NonBlockingAnalysisCache,
    dependencyGraph: UastLocalUsageDependencyGraph,
    element: UElement,
    currentDepth: Int,
    lastScope: ScopeWithDepth
  ): ScopeWithDepth {
    // Lets the IDE cancel a long analysis between steps.
    ProgressManager.checkCanceled()
    checkDepth(currentDepth)

    // A cache hit is reported at the current depth, so the caller one level up sees a depth
    // greater than its own and caches that scope as well.
    val cachedResult = cache.getDownCache(element)
    if (cachedResult != null) {
      return ScopeWithDepth(cachedResult, currentDepth)
    }

    // Call-expression and binary-operator dependents are skipped; each remaining dependent is
    // reduced to its call selector, or itself, and walked one level deeper.
    val dependantsResult = dependencyGraph.dependents[element]?.filterNot { it is Dependent.CallExpression || it is Dependent.BinaryOperatorDependent}?.map { dependent ->
      val dependentCall = ReactiveStreamsUtils.getCallExpressionSelectorOrThis(dependent.element)
      when {
        // A non-blocking whole-chain scheduling call sets the scope only if nothing was set
        // earlier on this path; an earlier scope, even DeclaredPossiblyBlocking, is kept.
        dependentCall != null && dependentCall.isSchedulingOnNonBlockingScope(SchedulingType.ALL_CHAIN) -> {
          val newScope = when (lastScope.scope) {
            is Scope.Unknown -> ScopeWithDepth(Scope.NonBlocking(dependentCall, SchedulingType.ALL_CHAIN), currentDepth)
            else -> lastScope
          }
          getScopeByDependants(cache, dependencyGraph, dependent.element, currentDepth + 1, newScope)
        }
        // A whole-chain scheduling call that failed the non-blocking check marks the path possibly
        // blocking unless a non-blocking whole-chain scope was set earlier; an earlier
        // DeclaredPossiblyBlocking is replaced by one at the current depth.
        dependentCall != null && analysisManager.getSchedulingMethodInfo(dependentCall, SchedulingType.ALL_CHAIN) != null -> {
          val scopeBeforeIsOnNonBlockingSubscriber =
            (lastScope.scope as? Scope.NonBlocking)?.type == SchedulingType.ALL_CHAIN
          val newScope = when {
            scopeBeforeIsOnNonBlockingSubscriber -> lastScope
            else -> ScopeWithDepth(Scope.DeclaredPossiblyBlocking, currentDepth)
          }
          getScopeByDependants(cache, dependencyGraph, dependent.element, currentDepth + 1, newScope)
        }
        else -> {
          // Any other dependent passes the current scope on unchanged.
          getScopeByDependants(cache, dependencyGraph, dependent.element, currentDepth + 1, lastScope)
        }
      }
    }

    // If every dependant path ends possibly blocking, the deepest wins; otherwise the first
    // NonBlocking path wins, and mixed or empty results fall back to lastScope. Example:
    // [Declared@2, Declared@5] gives Declared@5; [Declared@2, Unknown@3] gives lastScope.
    val result =
      if (dependantsResult?.isNotEmpty() == true && dependantsResult.all { it.scope is Scope.DeclaredPossiblyBlocking }) {
        dependantsResult.maxByOrNull { it.depth }
      }
      else {
        dependantsResult?.firstOrNull { it.scope is Scope.NonBlocking }
      } ?: lastScope

    // Only a scope set below this element is cached; one inherited through lastScope is cached as
    // Unknown. Example: at depth 0 a direct dependant schedules non-blockingly, NonBlocking gets
    // depth 0, the child returns it, and since 0 is not above 0 the start is cached Unknown while
    // NonBlocking is still returned.
    if (result.depth > currentDepth) {
      cache.putDownCache(element, result.scope)
    }
    else {
      cache.putDownCache(element, Scope.Unknown)
    }
    return result
  }

  /**
   * Walks toward the chain's source and returns the scope in force at element; subscribeOnScope
   * carries the whole-chain scheduling met so far, each further one met upstream replaces it, and
   * it is the fallback when nothing upstream decides.
   */
  private fun getScopeByDependencies(
    cache: NonBlockingAnalysisCache,
    dependencyGraph: UastLocalUsageDependencyGraph,
    element: UElement,
    currentDepth: Int,
    subscribeOnScope: Scope? = null
  ): Scope {
    ProgressManager.checkCanceled()
    checkDepth(currentDepth)

    val currentScopeInfo = cache.getUpCache(element)
    if (currentScopeInfo != null) {
      return currentScopeInfo
    }

    val nextOperatorAnalysisManager = element.sourcePsi?.project?.let { ReactiveStreamsNonBlockingAnalysisManager.getInstance(it) }

    val scopes = dependencyGraph.dependencies[element]?.mapNotNull { dependency -> when(dependency) {
      is Dependency.BranchingDependency -> {
        // Each branch is walked on its own; all possibly blocking gives DeclaredPossiblyBlocking,
        // otherwise findNonBlocking picks among them, and no pick gives Unknown.
        val branchesScopes = dependency.elements.map { e ->
          getScopeByDependencies(cache, dependencyGraph, e, currentDepth + 1, subscribeOnScope)
        }
        when {
          allDeclaredPossiblyBlocking(branchesScopes) -> Scope.DeclaredPossiblyBlocking
          else -> findNonBlocking(branchesScopes)
        } ?: Scope.Unknown
      }
      is Dependency.ArgumentDependency -> {
        val manager = dependency.element.sourcePsi?.project?.let { ReactiveStreamsNonBlockingAnalysisManager.getInstance(it) }
        // The manager maps the argument dependency to an element to keep walking from; null drops
        // this dependency.
        val relatedArgument = manager?.getAnalysableArgument(dependency)
        if (relatedArgument != null) {
          getScopeByDependencies(cache, dependencyGraph, relatedArgument, currentDepth + 1, subscribeOnScope)
        }
        else {
          null
        }
      }
      is Dependency.CommonDependency -> {
        val dependencyCall = ReactiveStreamsUtils.getCallExpressionSelectorOrThis(dependency.element)
        when {
          // A non-blocking next-operators scheduling call decides the scope at once and stops the
          // walk on this edge.
          dependencyCall != null && dependencyCall.isSchedulingOnNonBlockingScope(SchedulingType.NEXT_OPERATORS) ->
            Scope.NonBlocking(dependencyCall, SchedulingType.NEXT_OPERATORS)
          // A non-blocking whole-chain scheduling call does not stop the walk; it becomes the
          // fallback passed further upstream.
          dependencyCall != null && dependencyCall.isSchedulingOnNonBlockingScope(SchedulingType.ALL_CHAIN) ->
            getScopeByDependencies(cache, dependencyGraph, dependency.element, currentDepth + 1,
                                   Scope.NonBlocking(dependencyCall, SchedulingType.ALL_CHAIN))
          // Any other whole-chain scheduling call also continues the walk, passing Unknown as the
          // new fallback if its info is non-blocking and DeclaredPossiblyBlocking otherwise.
          dependencyCall?.let { nextOperatorAnalysisManager?.getSchedulingMethodInfo(it, SchedulingType.ALL_CHAIN) } != null -> getScopeByDependencies(
            cache, dependencyGraph, dependency.element, currentDepth + 1,
            dependencyCall
              ?.let { nextOperatorAnalysisManager?.getSchedulingMethodInfo(it, SchedulingType.ALL_CHAIN) }
              ?.let { if (it.isNonBlocking) Scope.Unknown else Scope.DeclaredPossiblyBlocking })
          // A next-operators scheduling call that failed the non-blocking check makes the scope
          // possibly blocking without walking further.
          dependencyCall?.let { nextOperatorAnalysisManager?.getSchedulingMethodInfo(it, SchedulingType.NEXT_OPERATORS) } != null ->
            Scope.DeclaredPossiblyBlocking
          else ->
            getScopeByDependencies(cache, dependencyGraph, dependency.element, currentDepth + 1, subscribeOnScope)
        }
      }
      is Dependency.ConnectionDependency -> {
        // Connection and side-effect dependencies contribute nothing; mapNotNull drops them.
        null
      }
      is Dependency.PotentialSideEffectDependency -> {
        null
      }
    } }
    // No dependencies, or no decision among them, falls back to the whole-chain scope carried in,
    // then to Unknown.
    val result =
      when {
        allDeclaredPossiblyBlocking(scopes) -> Scope.DeclaredPossiblyBlocking
        else -> findNonBlocking(scopes)
      } ?: subscribeOnScope ?: Scope.Unknown
    cache.putUpCache(element, result)
    return result
  }

  /**
   * Derives the scope from the calls that directly follow [element] and change scheduling for next operators.
   */
  private fun getScopeByNextOperatorIfItSchedulingOnNextOperators(
    dependencyGraph: UastLocalUsageDependencyGraph,
    element: UCallExpression
  ): Scope? {
    ProgressManager.checkCanceled()

    val nextOperatorAnalysisManager = element.sourcePsi?.project?.let { ReactiveStreamsNonBlockingAnalysisManager.getInstance(it) }
    // Collects the calls reached from startingElement through parentheses and qualified references
    // only; any other common dependent adds null, other dependent kinds are skipped, and the walk
    // never continues past a found call.
    fun allSuccedingCallsWithoutBranches(startingElement: UCallExpression): List<UCallExpression?> {
      val methodCallsBranches = mutableListOf<UCallExpression?>()
      val elementsQueue = ArrayDeque<Dependent>()
      elementsQueue.addAll(dependencyGraph.dependents[startingElement].orEmpty())
      while (elementsQueue.isNotEmpty()) {
        val elementToCheck = elementsQueue.removeFirst()
        if (elementToCheck is Dependent.CommonDependent) {
          when (val found = elementToCheck.element) {
            is UCallExpression -> {
              methodCallsBranches.add(found)
            }
            is UParenthesizedExpression, is UQualifiedReferenceExpression -> {
              elementsQueue.addAll(dependencyGraph.dependents[found].orEmpty())
            }
            else -> {
              // The null marks a successor that is not a call, so the combination below sees it as
              // undecided.
              methodCallsBranches.add(null)
            }
          }
        }
      }
      return methodCallsBranches
    }

    // Per successor: a non-blocking next-operators call gives NonBlocking, a next-operators call
    // whose info is not non-blocking gives DeclaredPossiblyBlocking, anything else null.
    val scopes = allSuccedingCallsWithoutBranches(element).map { call ->
      when {
        call == null -> {
          null
        }
        call.isSchedulingOnNonBlockingScope(SchedulingType.NEXT_OPERATORS) -> {
          Scope.NonBlocking(call, SchedulingType.NEXT_OPERATORS)
        }
        else -> {
          call.let { nextOperatorAnalysisManager?.getSchedulingMethodInfo(it, SchedulingType.NEXT_OPERATORS) }?.let {
            if (!it.isNonBlocking) Scope.DeclaredPossiblyBlocking else null
          }
        }
      }
    }

    // A null result makes calculateScope go on to the downstream walk.
    return when {
      allDeclaredPossiblyBlocking(scopes) -> Scope.DeclaredPossiblyBlocking
      else -> findNonBlocking(scopes)
    }
  }

  /**
   * Inserts the provider's context-changing operator, called with its blocking context, on the
   * receiver of the operator whose lambda holds the flagged element; the private constructor means
   * instances only come from getAllAvailableFixes.
   */
  class AddPublishOnBlockingSchedulerFix private constructor(private val blockingContextProvider: DefaultBlockingContextProvider): LocalQuickFix {
    companion object {
      /**
       * Unlike isCalledInNonBlockingScope, any parent call is accepted as context here; instead
       * the operator's receiver must be typed as a publisher.
       */
      private fun getOperatorCall(element: UElement?): UCallExpression? {
        if (element == null) {
          return null
        }
        val operatorCall = UFunctionalObject.fromSuitableParent(element) { context ->
          val parentCall = context.uastParent as? UCallExpression ?: return@fromSuitableParent null
          FunctionalObjectsUtil.asContext(parentCall)
        }?.context?.callExpression ?: return null
        // Comparing with false also rejects a missing receiver or an unknown receiver type, not
        // only a non-publisher type.
        if (operatorCall.receiver?.expressionType?.let { !ReactiveStreamsUtils.isPublisher(it) } != false) {
          return null
        }
        return operatorCall
      }

      @JvmStatic
      fun getAllAvailableFixes(
        blockingContextProvider: DefaultBlockingContextProvider?,
        element: UElement?,
        vararg additionalFixes: LocalQuickFix = LocalQuickFix.EMPTY_ARRAY
      ): Array<LocalQuickFix> {
        // Without a provider or a suitable operator only the extra fixes are offered, so an empty
        // vararg yields an empty array.
        if (blockingContextProvider == null || getOperatorCall(element) == null) {
          return arrayOf(*additionalFixes)
        }
        return arrayOf(*additionalFixes, AddPublishOnBlockingSchedulerFix(blockingContextProvider))
      }
    }

    override fun availableInBatchMode(): Boolean {
      return false
    }

    /**
     * Name and family name are the same text, filled with the provider's operator and factory
     * method names.
     */
    override fun getName(): String {
      return familyName
    }

    override fun getFamilyName(): String {
      return ReactiveStreamsBundle.message("inspections.blocking.in.non.blocking.add.publishOn.quickfix.text",
                                           blockingContextProvider.operatorToChangeContextName,
                                           blockingContextProvider.blockingContextFactoryMethodName)
    }

    /**
     * The operator is looked up again from the descriptor's element, since the fix holds only the
     * provider; any failed lookup or creation ends the fix silently.
     */
    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
      val operatorCall = getOperatorCall(descriptor.psiElement.toUElement()) ?: return
      val generationPlugin = getGenerationPlugin(operatorCall) ?: return
      val factory = generationPlugin.getElementFactory(project)
      // Builds a reference to the provider's contexts class, then a no-argument call of its
      // blocking factory method on it.
      val schedulers = factory.createQualifiedReference(
        blockingContextProvider.contextsProviderClassName, operatorCall.sourcePsi
      ) ?: return
      val schedulerCall = factory.createCallExpression(
        schedulers, blockingContextProvider.blockingContextFactoryMethodName, emptyList(), null,
        UastCallKind.METHOD_CALL, operatorCall.sourcePsi
      ) ?: return
      // The qualified parent is used so the argument is the whole qualified expression, not the
      // bare call.
      val blockingScheduler = UastUtils.getQualifiedParentOrThis(schedulerCall) ?: return
      val receiver = operatorCall.receiver
      // Example: receiver r becomes
      // r.<operatorToChangeContextName>(<contextsProviderClassName>.<blockingContextFactoryMethodName>()).
      val newReceiver = factory.createCallExpression(
        receiver,
        blockingContextProvider.operatorToChangeContextName, listOf(blockingScheduler),
        receiver?.expressionType, UastCallKind.METHOD_CALL, operatorCall.sourcePsi
      ) ?: return
      // With no receiver nothing is replaced.
      if (receiver != null) {
        receiver.replace(newReceiver)
      }
    }
  }

  /**
   * Navigates to the call or scheduler that made the scope non-blocking and shows a hint there,
   * changing no code.
   */
  private object FindCauseBecauseSchedulingFix: LocalQuickFix {
    override fun getFamilyName(): String {
      return ReactiveStreamsBundle.message("inspections.blocking.in.non.blocking.quickfix.name")
    }

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
      val element = descriptor.psiElement.toUElement() ?: return
      // Same operator lookup as getOperatorCall but without the publisher-receiver check.
      val operatorCall =
        UFunctionalObject.fromSuitableParent(element) { context ->
          val parentCall = context.uastParent as? UCallExpression ?: return@fromSuitableParent null
          FunctionalObjectsUtil.asContext(parentCall)
        }?.context?.callExpression ?: return
      val method = UastUtils.getContainingUMethod(operatorCall) ?: return
      val dependencyGraph = UastLocalUsageDependencyGraph.getGraphByUElement(method) ?: return
      val analysisCache = NonBlockingAnalysisCache.getCache(method) ?: return
      val scheduler = getInstance(project)
      // The scope is recomputed from scratch; anything but NonBlocking, which carries the cause
      // call, ends the fix.
      val operatorCallScope = scheduler.calculateScope(analysisCache, dependencyGraph, operatorCall) as? Scope.NonBlocking ?: return
      val schedulingMethodInfo = scheduler.analysisManager.getSchedulingMethodInfo(operatorCallScope.cause, SchedulingType.ANY) ?: return
      // The returns inside these inline lambdas leave applyFix itself. Scheduler info is preferred
      // as target; without it the hint points at the scheduling call and names its method with
      // class.
      val (navigablePsi, hintText) = run {
        schedulingMethodInfo.scheduler?.let { schedulerInfo ->
          val navigablePsi = schedulerInfo.methodIdentifier?.sourcePsi ?: return
          val hintText = ReactiveStreamsBundle.message(
            "inspections.blocking.in.non.blocking.quickfix.text",
            schedulerInfo.methodName ?: return
          )
          navigablePsi to hintText
        } ?: run {
          val navigablePsi = schedulingMethodInfo.callExpression.methodIdentifier?.sourcePsi ?: return
          val hintText = ReactiveStreamsBundle.message(
            "inspections.blocking.in.non.blocking.quickfix.alternative.text",
            schedulingMethodInfo.callExpression.resolve()?.getNameWithClassName() ?: return,
            schedulingMethodInfo.schedulerInfo,
          )
          navigablePsi to hintText
        }
      }
      // The editor is taken before navigating, and the hint is shown in that editor.
      val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: return
      PsiNavigationSupport.getInstance()
        .createNavigatable(project, navigablePsi.containingFile.virtualFile, navigablePsi.textRange.startOffset).navigate(true)

      val hintManager = HintManager.getInstance()
      hintManager.showInformationHint(editor, hintText)
    }

    /**
     * It only navigates and shows a hint, so no write action is started.
     */
    override fun startInWriteAction(): Boolean {
      return false
    }
  }

  /**
   * Depth is the walk depth at which the scope was set; -1 means it was set before the walk began.
   */
  private data class ScopeWithDepth(val scope: Scope, val depth: Int)

  /**
   * A singleton with suppression and stack trace disabled, thrown only to abort a deep walk.
   */
  private object TooDeepRecursionException: RuntimeException("too deep recursion while traversing graph", null, false, false)
}
