/*
 * Decides, for RxJava code, whether an operator call changes scheduling and whether the scheduler
 * it ends up on is non-blocking. A call is first filtered by method name according to the
 * requested SchedulingType, then resolved, and the value of its scheduler-support annotation is
 * parsed into an RxSchedulingType. A "custom" value sends the lookup to the call's Scheduler
 * argument, which must be a factory call on the Schedulers class. The result becomes a
 * SchedulingMethodCallInfo, or null for none, trampoline or unrecognized values.
 */
package com.intellij.reactivestreams.rxjava

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.InheritanceUtil
import com.intellij.reactivestreams.implementations.ReactiveStreamsImplementation
import com.intellij.reactivestreams.implementations.info.DefaultBlockingContextProvider
import com.intellij.reactivestreams.implementations.info.SchedulingMethodCallInfo
import com.intellij.reactivestreams.implementations.info.SchedulingType
import com.intellij.reactivestreams.rxjava.util.RxJavaVersion
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.analysis.Dependency

internal class RxJavaNonBlockingAnalysisManager(private val rxJavaVersion: RxJavaVersion) :
  ReactiveStreamsImplementation.NonBlockingAnalysisManager {

  /**
   * Method-name filters: SUBSCRIBE_ON accepts exactly two names, and ANY accepts a name that
   * passes either filter.
   */
  private val OBSERVE_ON_PREDICATE: (String?) -> Boolean = { observeOnLikeMethods.contains(it) }
  private val SUBSCRIBE_ON_PREDICATE: (String?) -> Boolean = { it == "subscribeOn" || it == "delaySubscription" }
  private val ANY_PREDICATE: (String?) -> Boolean = { OBSERVE_ON_PREDICATE(it) || SUBSCRIBE_ON_PREDICATE(it) }

  /**
   * Only the argument of an andThen call whose resolved method belongs to a class inheriting the
   * version's Completable class is returned. Other names, or calls that do not resolve, give null.
   */
  override fun getAnalysableArgument(argumentDependency: Dependency.ArgumentDependency): UElement? {
    if (argumentDependency.call.methodName != "andThen") return null
    argumentDependency.call.resolve()?.takeIf { InheritanceUtil.isInheritor(it.containingClass, rxJavaVersion.classes.COMPLETABLE) } ?: return null
    return argumentDependency.element
  }

  private val SchedulingType.asPredicate: (String?) -> Boolean
    get() = when (this) {
      SchedulingType.NEXT_OPERATORS -> OBSERVE_ON_PREDICATE
      SchedulingType.ALL_CHAIN -> SUBSCRIBE_ON_PREDICATE
      SchedulingType.ANY -> ANY_PREDICATE
    }

  /**
   * Trace: an annotation value of "io.reactivex:computation" loses its prefix, becomes
   * Computation(null), and yields an info marked non-blocking with no scheduler call. A value of
   * "custom" instead inspects the call's Scheduler argument.
   */
  override fun getSchedulingMethodInfo(expression: UCallExpression, schedulingType: SchedulingType): SchedulingMethodCallInfo? {
    if (!schedulingType.asPredicate(expression.methodName)) return null

    val resolvedMethod = expression.resolve() ?: return null

    val annotationValue = resolvedMethod.annotations
      .find { it.hasQualifiedName(rxJavaVersion.classes.SCHEDULER_SUPPORT) }
      ?.findDeclaredAttributeValue(null) ?: return null
    val stringValue = AnnotationUtil.getStringAttributeValue(annotationValue)
    // A prefixed value with an unrecognized suffix makes valueOf return null, which also exits
    // here.
    val rxSchedulingType = stringValue?.let { v -> v.getTypeFromString() } ?: return null
    // The parameter path can still produce Trampoline, for example from a Schedulers.trampoline()
    // argument, so toSchedulingMethodCallInfo repeats this check.
    if (rxSchedulingType.isUnknown) return null
    // A custom scheduler is looked up through the Scheduler argument of the method
    return (rxSchedulingType.takeIf { it != RxSchedulingType.Custom } ?: getSchedulerByParameter(expression, resolvedMethod))
      ?.toSchedulingMethodCallInfo(expression)
  }

  private fun getSchedulerByParameter(callExpression: UCallExpression, resolvedMethod: PsiMethod): RxSchedulingType? {
    // Matches the first parameter whose type text, without annotations, equals the Scheduler class
    // name exactly.
    val schedulerParameterIndex = resolvedMethod.parameterList.parameters.indexOfFirst { it.type.getCanonicalText(false) == rxJavaVersion.classes.SCHEDULER }
    if (schedulerParameterIndex < 0) return null

    val schedulerExpression = callExpression.getArgumentForParameter(schedulerParameterIndex) ?: return null

    // Null when the utility finds no call in the argument or the call is not a recognized
    // Schedulers factory.
    return ReactiveStreamsUtils.getCallExpressionSelectorOrThis(schedulerExpression)?.let { getRxSchedulingType(it) }
  }

  /**
   * Only calls resolving into the version's Schedulers class count. Single and Computation keep
   * the call so it can be reported as the scheduler. Matching here uses method names, so newThread
   * is spelled differently from the annotation form.
   */
  private fun getRxSchedulingType(expression: UCallExpression): RxSchedulingType? {
    val qualifiedName = expression.resolve()?.containingClass?.qualifiedName
    if (qualifiedName != rxJavaVersion.classes.SCHEDULERS) return null
    return when (expression.methodName) {
      RxSchedulingType.SINGLE_SCHEDULER -> RxSchedulingType.Single(expression)
      RxSchedulingType.NEW_TREAD_SCHEDULER_METHOD -> RxSchedulingType.NewThread
      RxSchedulingType.IO_SCHEDULER -> RxSchedulingType.Io
      RxSchedulingType.COMPUTATION_SCHEDULER -> RxSchedulingType.Computation(expression)
      RxSchedulingType.TRAMPOLINE_SCHEDULER -> RxSchedulingType.Trampoline
      else -> null
    }
  }

  /**
   * "none" and "custom" are matched before the prefix check. "io.reactivex:io" maps to Io, and any
   * other unprefixed text maps to Unknown.
   */
  private fun String.getTypeFromString(): RxSchedulingType? = when {
    // Because 'none' and 'custom' are not prefixed with namespace
    this == RxSchedulingType.NONE_SCHEDULER -> RxSchedulingType.None
    this == RxSchedulingType.CUSTOM_SCHEDULER -> RxSchedulingType.Custom
    !startsWith(RxSchedulingType.RX_JAVA_SCHEDULER_PREFIX) -> RxSchedulingType.Unknown
    else -> RxSchedulingType.valueOf(removePrefix(RxSchedulingType.RX_JAVA_SCHEDULER_PREFIX))
  }

  /**
   * Offered only when the operator resolves into an Rx type, and it suggests inserting
   * observeOn(Schedulers.io).
   */
  override fun getDefaultBlockingContextProvider(operatorToAddBefore: UCallExpression): DefaultBlockingContextProvider? {
    val isRxType = rxJavaVersion.isRxType(operatorToAddBefore.resolve()?.containingClass)
    if (!isRxType) return null
    return DefaultBlockingContextProvider("observeOn", rxJavaVersion.classes.SCHEDULERS, "io")
  }

  /**
   * scheduler holds the factory call when one is known, and schedulerInfo holds a display name,
   * set only for Single and Computation. Of the types that produce info, only Computation and
   * Single are non-blocking, while NewThread, Io and Custom give isNonBlocking false.
   */
  private sealed class RxSchedulingType(open val scheduler: UCallExpression? = null, val schedulerInfo: String = "") {

    private val isNonBlocking: Boolean get() = this is Computation || this is Single
    val isUnknown: Boolean get() = this is None || this is Unknown || this is Trampoline

    fun toSchedulingMethodCallInfo(uCallExpression: UCallExpression): SchedulingMethodCallInfo? {
      return if (isUnknown) null else SchedulingMethodCallInfo(
        relatedCall = uCallExpression,
        scheduler = scheduler,
        isNonBlocking = isNonBlocking,
        schedulerInfo = schedulerInfo
      )
    }

    /**
     * The scheduler is null when the type was parsed from an annotation rather than from a call.
     */
    class Single(override val scheduler: UCallExpression?) : RxSchedulingType(schedulerInfo = SCHEDULERS_SINGLE_METHOD)

    object NewThread : RxSchedulingType()

    object Io : RxSchedulingType()

    class Computation(override val scheduler: UCallExpression?) : RxSchedulingType(schedulerInfo = SCHEDULERS_COMPUTATION_METHOD)

    object Trampoline : RxSchedulingType()

    object Unknown : RxSchedulingType()

    object None : RxSchedulingType()

    object Custom : RxSchedulingType()

    companion object {

      const val NONE_SCHEDULER = "none"

      const val CUSTOM_SCHEDULER = "custom"

      const val COMPUTATION_SCHEDULER = "computation"
      const val SINGLE_SCHEDULER = "single"
      /**
       * Annotation form of the new-thread value, compared with the method name on the next line.
       */
      const val NEW_THREAD_SCHEDULER_ATTRIBUTE = "new-thread"
      const val NEW_TREAD_SCHEDULER_METHOD = "newThread"
      const val IO_SCHEDULER = "io"
      const val TRAMPOLINE_SCHEDULER = "trampoline"
      const val RX_JAVA_SCHEDULER_PREFIX = "io.reactivex:"

      const val SCHEDULERS_COMPUTATION_METHOD = "Schedulers.computation"
      const val SCHEDULERS_SINGLE_METHOD = "Schedulers.single"

      /**
       * Takes the text after the prefix and gives null for names it does not know. Single and
       * Computation are built without a call here.
       */
      fun valueOf(stringValue: String): RxSchedulingType? = when (stringValue) {
        SINGLE_SCHEDULER -> Single(null)
        NEW_THREAD_SCHEDULER_ATTRIBUTE -> NewThread
        IO_SCHEDULER -> Io
        COMPUTATION_SCHEDULER -> Computation(null)
        TRAMPOLINE_SCHEDULER -> Trampoline

        else -> null
      }
    }
  }
}
