/*
 * Defines the contract that each pluggable reactive-streams library support fulfils, which the two
 * project services query and merge. It covers availability per project and per file, a package
 * name that marks the library's own classes, lists of publisher, interface and builder types, and
 * answers about lambdas returning null, throw replacement and blocking-context analysis. The
 * nested NonBlockingAnalysisManager answers per-operator scheduling questions for that analysis.
 * Two members have defaults: shouldCheckUsageOfReturnValue checks whether the return type is a
 * publisher, and getBuilderClassesToCheck gives an empty list.
 */
package com.intellij.reactivestreams.implementations

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.reactivestreams.implementations.info.DefaultBlockingContextProvider
import com.intellij.reactivestreams.implementations.info.SchedulingMethodCallInfo
import com.intellij.reactivestreams.implementations.info.SchedulingType
import com.intellij.reactivestreams.implementations.info.ThrowReplacementInfo
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.analysis.Dependency

interface ReactiveStreamsImplementation {

  /**
   * The implementations manager filters on this result on every call to
   * getAvailableImplementations, so the merged answers only ever come from implementations that
   * return true here.
   */
  fun isAvailable(project: Project): Boolean

  /**
   * anyAvailableFor asks this of every registered implementation, including those whose
   * isAvailable is false for the project.
   */
  fun isAvailableFor(file: PsiFile): Boolean

  /**
   * isImplementationClass treats a class as belonging here when its name starts with this package
   * plus a dot, so package "p.q" matches "p.q.R" but not "p.qr.S".
   */
  fun getImplementationPackage(): String

  fun shouldCheckUsageOfReturnValue(method: PsiMethod): Boolean {
    return ReactiveStreamsUtils.isPublisher(method.returnType)
  }

  fun isCollapsableMethodDefinedInPublisher(callExpression: UCallExpression): Boolean

  /**
   * Null means this implementation has no answer. The inspections manager keeps only non-null
   * results and logs an error when more than one implementation answers.
   */
  fun createThrowReplacementInfo(methodCall: UCallExpression, functionalObject: UElement): ThrowReplacementInfo?

  fun getBlockingNonBlockingAnalysisManager(): NonBlockingAnalysisManager

  /**
   * Null here also means no answer. It is not the same as false, which the inspections manager
   * passes on as a real answer.
   */
  fun canMethodLambdaReturnNull(method: PsiMethod, functionalParameter: PsiParameter? = null): Boolean?

  fun provideQuickFixForLambdaReturningNull(method: PsiMethod, functionalParameter: PsiParameter?): List<LocalQuickFix>

  fun getPublisherImplementationsTypes(): Iterable<String>

  fun getPublisherInterfacesTypes(): Iterable<String>

  /**
   * Implementations without builders add nothing when the lists from all implementations are
   * concatenated.
   */
  fun getBuilderClassesToCheck(): Iterable<String> = listOf()

  interface NonBlockingAnalysisManager {

    fun getAnalysableArgument(argumentDependency: Dependency.ArgumentDependency): UElement?

    /**
     * returns `null` if this operator is unable to switch context to non-blocking. If context was previously non-blocking, no error will
     * be reported.
     */
    fun getSchedulingMethodInfo(expression: UCallExpression, schedulingType: SchedulingType): SchedulingMethodCallInfo?

    /**
     * a context provider for inserting scheduling methods before this operator if needed.
     */
    fun getDefaultBlockingContextProvider(operatorToAddBefore: UCallExpression): DefaultBlockingContextProvider?

    fun succeedingOperatorIfSchedulingOnNextAffectsContextFor(currentOperator: UCallExpression): Boolean? = null
  }
}
