package com.intellij.reactivestreams.reactor

import com.intellij.reactivestreams.implementations.ReactiveStreamsImplementation
import com.intellij.reactivestreams.implementations.info.DefaultBlockingContextProvider
import com.intellij.reactivestreams.implementations.info.SchedulingMethodCallInfo
import com.intellij.reactivestreams.implementations.info.SchedulingType
import com.intellij.reactivestreams.reactor.util.ReactorLibraryUtil
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.analysis.Dependency

/**
 * The qualified name matched against the canonical parameter types of the resolved operator.
 */
private const val SCHEDULER = "reactor.core.scheduler.Scheduler"
private const val SCHEDULERS = "reactor.core.scheduler.Schedulers"

/**
 * Where Reactor operators run: the threads of Schedulers.parallel() and Schedulers.single() (and of their new* forms)
 * must not block, those of the other schedulers may.
 */
internal object ReactorNonBlockingAnalysisManager : ReactiveStreamsImplementation.NonBlockingAnalysisManager {
  /** Operators (and sources) that emit to the operators after them on a scheduler; the timed ones default to parallel. */
  private val PUBLISH_ON_LIKE = setOf("publishOn", "delayElements", "delayElement", "delaySequence", "delay", "interval", "sample",
                                      "timeout")

  /** Operators that subscribe to the whole chain on a scheduler, as subscribeOn does. */
  private val SUBSCRIBE_ON_LIKE = setOf("subscribeOn", "delaySubscription")

  /**
   * Factory method names of Schedulers. A factory in neither set gives null, so its threads are
   * treated as unknown.
   */
  private val NON_BLOCKING_SCHEDULERS = setOf("parallel", "single", "newParallel", "newSingle")
  private val BLOCKING_SCHEDULERS = setOf("boundedElastic", "elastic", "newBoundedElastic", "newElastic", "fromExecutor",
                                          "fromExecutorService")

  /** Operators whose argument, subscribed once the source completes, emits to the operators after them. */
  private val CONTINUED_BY_ARGUMENT = setOf("then", "thenMany", "thenEmpty")

  /** Operators whose function runs on request, so on the thread of a publishOn right after them. */
  private val RUN_ON_REQUEST = setOf("generate", "doOnRequest")

  /**
   * Only the argument of then, thenMany or thenEmpty on a Reactor class is analysed as part of the
   * chain. Every other call gives null.
   */
  override fun getAnalysableArgument(argumentDependency: Dependency.ArgumentDependency): UElement? {
    val call = argumentDependency.call
    if (call.methodName !in CONTINUED_BY_ARGUMENT || !call.resolve()?.containingClass.isReactorClass()) return null
    return argumentDependency.element
  }

  /**
   * The scheduler is the Schedulers factory call passed for the operator's Scheduler parameter; a timed operator
   * without one runs on Schedulers.parallel(). Any other scheduler is not known, and gives null.
   */
  override fun getSchedulingMethodInfo(expression: UCallExpression, schedulingType: SchedulingType): SchedulingMethodCallInfo? {
    val name = expression.methodName
    val fits = when (schedulingType) {
      SchedulingType.NEXT_OPERATORS -> name in PUBLISH_ON_LIKE
      SchedulingType.ALL_CHAIN -> name in SUBSCRIBE_ON_LIKE
      SchedulingType.ANY -> name in PUBLISH_ON_LIKE || name in SUBSCRIBE_ON_LIKE
    }
    // The cheap name check comes first, so only candidate operators are resolved.
    if (!fits) return null
    val method = expression.resolve()?.takeIf { it.containingClass.isReactorClass() } ?: return null
    // Canonical text without annotations, so an annotated Scheduler parameter still equals
    // SCHEDULER.
    val parameterTypes = method.parameterList.parameters.map { it.type.getCanonicalText(false) }
    val schedulerIndex = parameterTypes.indexOf(SCHEDULER)
    // No Scheduler parameter. A Duration parameter marks a timed overload, which runs on parallel,
    // so there is no scheduler call and the context is non-blocking. Without one, as in
    // sample(Publisher), the result is null.
    if (schedulerIndex < 0) {
      return if ("java.time.Duration" in parameterTypes) SchedulingMethodCallInfo(expression, null, true, "Schedulers.parallel") else null
    }
    // Only a call declared in Schedulers is accepted, such as Schedulers.parallel() passed
    // directly as the argument.
    val schedulerCall = expression.getArgumentForParameter(schedulerIndex)?.let { ReactiveStreamsUtils.getCallExpressionSelectorOrThis(it) }
                          ?.takeIf { it.resolve()?.containingClass?.qualifiedName == SCHEDULERS } ?: return null
    val isNonBlocking = when (schedulerCall.methodName) {
      in NON_BLOCKING_SCHEDULERS -> true
      in BLOCKING_SCHEDULERS -> false
      else -> return null
    }
    // The description names the factory, e.g. "Schedulers.boundedElastic".
    return SchedulingMethodCallInfo(expression, schedulerCall, isNonBlocking, "Schedulers.${schedulerCall.methodName}")
  }

  /** publishOn(Schedulers.boundedElastic()), or Schedulers.elastic() before Reactor 3.3.0. */
  override fun getDefaultBlockingContextProvider(operatorToAddBefore: UCallExpression): DefaultBlockingContextProvider? {
    if (!operatorToAddBefore.resolve()?.containingClass.isReactorClass()) return null
    val scope = operatorToAddBefore.sourcePsi?.resolveScope
    // Without a resolve scope the newer factory is assumed.
    val factory = if (scope == null || ReactorLibraryUtil.hasReactorLibraryAtLeast330(scope)) "boundedElastic" else "elastic"
    return DefaultBlockingContextProvider("publishOn", SCHEDULERS, factory)
  }

  /**
   * Gives true only for generate or doOnRequest on a Reactor class, and null (never false) for
   * everything else.
   */
  override fun succeedingOperatorIfSchedulingOnNextAffectsContextFor(currentOperator: UCallExpression): Boolean? =
    if (currentOperator.methodName in RUN_ON_REQUEST && currentOperator.resolve()?.containingClass.isReactorClass()) true else null
}
