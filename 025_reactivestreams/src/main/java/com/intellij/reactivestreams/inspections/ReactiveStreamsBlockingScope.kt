package com.intellij.reactivestreams.inspections

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.diagnostic.logger
import com.intellij.psi.PsiMethod
import com.intellij.reactivestreams.implementations.ReactiveStreamsNonBlockingAnalysisManager
import com.intellij.reactivestreams.implementations.info.SchedulingType
import org.jetbrains.uast.UCallExpression

/**
 * One logger for the package, named after the checker.
 */
internal val LOG = logger<ReactiveStreamsNonBlockingSchedulerChecker>()

/**
 * The scheduler that an operator runs on, as far as the operators around it tell.
 */
internal sealed class Scope {
  /** On a non-blocking scheduler, chosen by the [cause] call. */
  class NonBlocking(val cause: UCallExpression, val type: SchedulingType) : Scope()

  /** On a scheduler that a call chose and that may block. */
  object DeclaredPossiblyBlocking : Scope()

  /** Not known. */
  object Unknown : Scope()
}

/** What the check of a blocking call found. */
sealed class ReactiveStreamsBlockingScopeCheckResult {
  /**
   * Nothing could be decided about the call; no problem and no fixes.
   */
  object Unknown : ReactiveStreamsBlockingScopeCheckResult()

  /** The call runs on a non-blocking scheduler; the fixes move it elsewhere or show why. */
  class NonBlocking(val fixes: Array<LocalQuickFix>) : ReactiveStreamsBlockingScopeCheckResult()
}

/** Whether every one of the scopes is possibly blocking; never for no scopes, nor when one is not known at all. */
internal fun allDeclaredPossiblyBlocking(scopes: List<Scope?>?): Boolean =
  !scopes.isNullOrEmpty() && scopes.all { it == Scope.DeclaredPossiblyBlocking }

/** The first non-blocking one of the scopes. */
internal fun findNonBlocking(scopes: List<Scope?>?): Scope? = scopes?.firstOrNull { it is Scope.NonBlocking }

/** Whether this call moves operators of the given kind to a non-blocking scheduler. */
internal fun UCallExpression.isSchedulingOnNonBlockingScope(schedulingType: SchedulingType): Boolean {
  // A call with no source element has no project and is never taken as scheduling.
  val project = sourcePsi?.project ?: return false
  // When no implementation knows the operator, the info is null and this is false.
  return ReactiveStreamsNonBlockingAnalysisManager.getInstance(project).getSchedulingMethodInfo(this, schedulingType)?.isNonBlocking == true
}

/** The method's name with its class, such as Schedulers.parallel. */
internal fun PsiMethod.getNameWithClassName(): String = containingClass?.name?.let { "$it.$name" } ?: name
