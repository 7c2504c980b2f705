package com.intellij.reactivestreams.rxjava

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.reactivestreams.implementations.ReactiveStreamsImplementation
import com.intellij.reactivestreams.implementations.info.ThrowReplacementInfo
import com.intellij.reactivestreams.rxjava.util.RxJavaVersion
import com.intellij.reactivestreams.util.COLLAPSABLE_OPERATORS
import com.intellij.reactivestreams.util.isLambdaReturnTypeAcceptsNulls
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement

/**
 * RxJava as a reactive library, one implementation for each major version, as their packages differ.
 */
abstract class RxJavaImplementation(private val version: RxJavaVersion) : ReactiveStreamsImplementation {
  /**
   * One manager per implementation, bound to its RxJava version.
   */
  private val analysisManager = RxJavaNonBlockingAnalysisManager(version)

  /** The sources that complete empty when their function returns null, or that ignore what it returns. */
  private val nullAcceptingMethods = with(version.classes) {
    // Keys are "<qualified class>.<method>", as built in canMethodLambdaReturnNull, e.g.
    // "io.reactivex.rxjava3.core.Maybe.fromCallable".
    setOf("$MAYBE.fromCallable", "$MAYBE.fromSupplier", "$COMPLETABLE.fromCallable", "$COMPLETABLE.fromSupplier")
  }

  /**
   * Flowable is looked up in the package of this version, so RxJava 2 and 3 are detected
   * separately.
   */
  override fun isAvailable(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, version.classes.FLOWABLE)

  override fun isAvailableFor(file: PsiFile): Boolean =
    JavaLibraryUtil.hasLibraryClass(ModuleUtilCore.findModuleForFile(file), version.classes.FLOWABLE)

  /**
   * "io.reactivex." gives "io.reactivex".
   */
  override fun getImplementationPackage(): String = version.packagePrefix.removeSuffix(".")

  /**
   * The operator must be declared directly in one of this version's publisher classes.
   */
  override fun isCollapsableMethodDefinedInPublisher(callExpression: UCallExpression): Boolean =
    callExpression.methodName in COLLAPSABLE_OPERATORS && callExpression.resolve()?.containingClass?.qualifiedName in version.classes.PUBLISHERS

  /** RxJava's functions may throw, and the operator signals what they throw: nothing to replace. */
  override fun createThrowReplacementInfo(methodCall: UCallExpression, functionalObject: UElement): ThrowReplacementInfo? = null

  override fun getBlockingNonBlockingAnalysisManager(): ReactiveStreamsImplementation.NonBlockingAnalysisManager = analysisManager

  /** RxJava accepts null from no operator function, except where null means "no value" or the return type says so. */
  override fun canMethodLambdaReturnNull(method: PsiMethod, functionalParameter: PsiParameter?): Boolean? {
    val psiClass = method.containingClass
    // Gives null, not false, for classes of other libraries or of the other RxJava version.
    if (!version.isRxType(psiClass)) return null
    // psiClass is not null here, as isRxType was true for it.
    return "${psiClass?.qualifiedName}.${method.name}" in nullAcceptingMethods || isLambdaReturnTypeAcceptsNulls(functionalParameter)
  }

  /**
   * No quick fix is offered for RxJava.
   */
  override fun provideQuickFixForLambdaReturningNull(method: PsiMethod, functionalParameter: PsiParameter?): List<LocalQuickFix> =
    emptyList()

  override fun getPublisherImplementationsTypes(): Iterable<String> = version.classes.PUBLISHERS

  override fun getPublisherInterfacesTypes(): Iterable<String> = version.classes.SOURCES
}

class RxJava2Implementation : RxJavaImplementation(RxJavaVersion.RX_JAVA_2)

class RxJava3Implementation : RxJavaImplementation(RxJavaVersion.RX_JAVA_3)
