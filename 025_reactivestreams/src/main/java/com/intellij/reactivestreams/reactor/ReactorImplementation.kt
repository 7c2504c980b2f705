package com.intellij.reactivestreams.reactor

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.reactivestreams.implementations.ReactiveStreamsImplementation
import com.intellij.reactivestreams.implementations.info.ThrowReplacementInfo
import com.intellij.reactivestreams.reactor.inspections.quickfix.ReactorReplaceZipWithWhenQuickFix
import com.intellij.reactivestreams.reactor.inspections.quickfix.ReactorThrowInMapQuickFix
import com.intellij.reactivestreams.reactor.util.ReactorLibraryUtil
import com.intellij.reactivestreams.uast.ex.UFunctionalObject
import com.intellij.reactivestreams.util.COLLAPSABLE_OPERATORS
import com.intellij.reactivestreams.util.isLambdaReturnTypeAcceptsNulls
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UThrowExpression
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * isReactorClass appends a dot, so only classes in this package or its subpackages match, not
 * packages whose names merely start the same.
 */
internal const val REACTOR_PUBLISHER_PACKAGE = "reactor.core.publisher"
private const val MONO = "$REACTOR_PUBLISHER_PACKAGE.Mono"
private const val FLUX = "$REACTOR_PUBLISHER_PACKAGE.Flux"

/** Whether the class is one of Reactor's publishers or their helpers, where operators are declared. */
internal fun PsiClass?.isReactorClass(): Boolean = this?.qualifiedName?.startsWith("$REACTOR_PUBLISHER_PACKAGE.") == true

/**
 * Reactor (reactor-core) as a reactive library: Mono, Flux and the other publishers of `reactor.core.publisher`.
 */
class ReactorImplementation : ReactiveStreamsImplementation {
  override fun isAvailable(project: Project): Boolean = ReactorLibraryUtil.hasReactorLibrary(project)

  override fun isAvailableFor(file: PsiFile): Boolean = ReactorLibraryUtil.hasReactorLibraryFor(file)

  override fun getImplementationPackage(): String = REACTOR_PUBLISHER_PACKAGE

  /**
   * The method name must be collapsable, and the declaring class must be exactly one of
   * PUBLISHERS, not just any class in the package.
   */
  override fun isCollapsableMethodDefinedInPublisher(callExpression: UCallExpression): Boolean =
    callExpression.methodName in COLLAPSABLE_OPERATORS && callExpression.resolve()?.containingClass?.qualifiedName in PUBLISHERS

  /**
   * A map whose own function throws can signal the error instead, once it is a handle: `sink.error(e)` in place of
   * `throw e`.
   */
  override fun createThrowReplacementInfo(methodCall: UCallExpression, functionalObject: UElement): ThrowReplacementInfo? {
    // Only Reactor's map gets this rewrite; a map from another library, or an unresolved call,
    // gets null.
    if (methodCall.methodName != "map" || !methodCall.resolve()?.containingClass.isReactorClass()) return null
    // A function that only throws in nested lambdas or classes is left alone.
    if (!functionalObject.throwsItself()) return null
    return ThrowReplacementInfo(methodCall, functionalObject, ReactorThrowInMapQuickFix())
  }

  override fun getBlockingNonBlockingAnalysisManager(): ReactiveStreamsImplementation.NonBlockingAnalysisManager =
    ReactorNonBlockingAnalysisManager

  /**
   * Reactor accepts null from no operator function (it signals a NullPointerException), except from those that read
   * null as "no value" and from functions whose return type says so.
   */
  override fun canMethodLambdaReturnNull(method: PsiMethod, functionalParameter: PsiParameter?): Boolean? {
    val psiClass = method.containingClass
    // Null leaves the question to the other implementations.
    if (!psiClass.isReactorClass()) return null
    // The key is class and method name, such as "reactor.core.publisher.Mono.fromCallable", so all
    // overloads count the same.
    return "${psiClass?.qualifiedName}.${method.name}" in NULL_ACCEPTING_METHODS || isLambdaReturnTypeAcceptsNulls(functionalParameter)
  }

  /** A zip whose combinator returns null only waits for its sources to complete, as Mono.when does. */
  override fun provideQuickFixForLambdaReturningNull(method: PsiMethod, functionalParameter: PsiParameter?): List<LocalQuickFix> =
    if (method.containingClass?.qualifiedName == MONO && method.name in ZIP_METHODS) listOf(ReactorReplaceZipWithWhenQuickFix(method.name))
    else emptyList()

  override fun getPublisherImplementationsTypes(): Iterable<String> = PUBLISHERS

  override fun getPublisherInterfacesTypes(): Iterable<String> = listOf("reactor.core.CorePublisher")

  private companion object {
    // ParallelFlux, ConnectableFlux and GroupedFlux count as publishers alongside Mono and Flux.
    val PUBLISHERS = listOf(MONO, FLUX, "$REACTOR_PUBLISHER_PACKAGE.ParallelFlux", "$REACTOR_PUBLISHER_PACKAGE.ConnectableFlux",
                            "$REACTOR_PUBLISHER_PACKAGE.GroupedFlux")
    // These names get the fix only on Mono, not on Flux.
    val ZIP_METHODS = setOf("zip", "zipWith", "zipWhen")
    val NULL_ACCEPTING_METHODS = setOf("$MONO.fromCallable", "$MONO.fromSupplier", "$MONO.mapNotNull", "$FLUX.mapNotNull")
  }
}

/** Whether the function throws in its own body, not in a function or class declared inside it. */
private fun UElement.throwsItself(): Boolean {
  // A UFunctionalObject wraps the function; its expression is the one searched, and
  // visitLambdaExpression compares against that expression.
  val function = (this as? UFunctionalObject<*>)?.expression ?: this
  var throws = false
  function.accept(object : AbstractUastVisitor() {
    // Returning true skips a lambda's body, so nested lambdas are not entered, while the function
    // itself (node == function) is.
    override fun visitLambdaExpression(node: ULambdaExpression): Boolean = node != function

    // Local and anonymous classes are skipped with their bodies.
    override fun visitClass(node: UClass): Boolean = true

    override fun visitThrowExpression(node: UThrowExpression): Boolean {
      throws = true
      // The throw's own children need no visit; the rest of the function is still visited.
      return true
    }
  })
  return throws
}
