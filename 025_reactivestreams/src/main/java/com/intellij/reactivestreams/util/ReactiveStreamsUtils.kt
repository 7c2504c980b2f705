/*
 * Classifies PSI classes and types as reactive-streams publishers, Mockito answers or builder
 * classes, walks UAST qualified call chains, and rewrites an expression into a call on a named
 * receiver. The publisher and builder checks compare qualified names against sets from
 * ReactiveStreamsInspectionsManager, cached on the project and recomputed when the Java library
 * tracker or the implementations tracker changes. Rewriting runs
 * replaceAndAddReturnIfNotLastExpression, then replaceReceiverAndMethodCall: build the call with
 * the factory, swap it in through the language's UastCodeGenerationPlugin, then add a return
 * unless the expression ends the body. The ReactiveStreamsUtils object exposes several helpers as
 * static methods.
 */
package com.intellij.reactivestreams.util

import com.intellij.codeInsight.NullableNotNullManager
import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.GenericsUtil
import com.intellij.psi.LambdaUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypes
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.reactivestreams.implementations.ReactiveStreamsImplementationsManager
import com.intellij.reactivestreams.implementations.ReactiveStreamsInspectionsManager
import com.intellij.reactivestreams.intention.addReturnAfter
import com.intellij.reactivestreams.uast.ex.UFunctionalObject
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.generate.UastCodeGenerationPlugin
import org.jetbrains.uast.generate.UastElementFactory

/**
 * Climbs two parents and takes the grandparent's selector; only the grandparent's type is checked.
 * For a.b().c() starting at b(), the parent is a.b(), the grandparent is (a.b()).c(), so c() is
 * returned; null when either parent is missing or the grandparent is not a qualified call.
 */
fun UCallExpression.getNextCallInChain(): UCallExpression? {
  return uastParent // this
    ?.uastParent // (call <receiver> <method>(...))
    ?.let { it as? UQualifiedReferenceExpression }?.selector as? UCallExpression
}

/**
 * For a.b().c() starting at c(), the parent is (a.b()).c(), its receiver a.b() is qualified, so
 * b() is returned; for a.c() the receiver is a plain reference and the result is null.
 */
fun UCallExpression.getPrevCallInChain(): UCallExpression? {
  return uastParent // (call <receiver> <method>(...))
    ?.let { it as? UQualifiedReferenceExpression } // previous (call <method>(...))
    ?.let { it.receiver as? UQualifiedReferenceExpression }?.selector as? UCallExpression
}

/**
 * The set is rebuilt only after the Java library tracker or the implementations tracker reports a
 * change; the other two lookups below follow the same rule with their own name lists.
 */
private fun getKnownPublishersImplementations(project: Project): Set<String> {
  return CachedValuesManager.getManager(project).getCachedValue(project) {
    val result = ReactiveStreamsInspectionsManager.getInstance(project)
      .getPublisherImplementationsTypes().toSet()

    CachedValueProvider.Result.create(result,
                                      JavaLibraryModificationTracker.getInstance(project),
                                      ReactiveStreamsImplementationsManager.getInstance(project).implementationsTracker)
  }
}

private fun getKnownPublishersInterfaces(project: Project): Set<String> {
  return CachedValuesManager.getManager(project).getCachedValue(project) {
    val result = ReactiveStreamsInspectionsManager.getInstance(project)
      .getPublisherInterfacesTypes().toSet()

    CachedValueProvider.Result.create(result,
                                      JavaLibraryModificationTracker.getInstance(project),
                                      ReactiveStreamsImplementationsManager.getInstance(project).implementationsTracker)
  }
}

private fun getBuilderClassesToCheck(project: Project): Set<String> {
  return CachedValuesManager.getManager(project).getCachedValue(project) {
    val result = ReactiveStreamsInspectionsManager.getInstance(project)
      .getBuilderClassesToCheck().toSet()

    CachedValueProvider.Result.create(result,
                                      JavaLibraryModificationTracker.getInstance(project),
                                      ReactiveStreamsImplementationsManager.getInstance(project).implementationsTracker)
  }
}

/**
 * A null class fails all three checks: the first compares null with a string, and the other two
 * return false when there is no project.
 */
fun PsiClass?.isPublisher(): Boolean {
  return this?.qualifiedName == "org.reactivestreams.Publisher" ||
         this.isPublisherFromImplementation() ||
         this.isPublisherSupertype()
}

fun PsiClass?.isMockitoAnswer(): Boolean {
  return this?.qualifiedName == "org.mockito.stubbing.Answer"
}

/**
 * Wildcards are removed before resolving, so ? extends Flux<T> is checked as Flux; types that are
 * not class types resolve to null and give false.
 */
fun PsiType?.isPublisher(): Boolean = this.resolvePsiClass().isPublisher()
fun PsiType?.isMockitoAnswer(): Boolean = this.resolvePsiClass().isMockitoAnswer()

private fun PsiType?.resolvePsiClass() = GenericsUtil.eliminateWildcards(this)?.let { it as? PsiClassType }?.resolve()

/**
 * Only the known implementation names are consulted, not the Publisher interface itself nor the
 * known publisher interfaces.
 */
fun PsiMethod?.isMethodDefinedInKnownPublisher(): Boolean {
  return this?.containingClass.isPublisherFromImplementation()
}

fun PsiClass?.isPublisherFromImplementation(): Boolean {
  return kotlin.run {
    val project = this?.project ?: return@run false
    val implList = getKnownPublishersImplementations(project)

    // A class with no qualified name, such as an anonymous or local class, yields false.
    return@run qualifiedName?.let { implList }?.contains(qualifiedName) ?: false
  }
}

fun PsiClass?.isPublisherSupertype(): Boolean {
  return kotlin.run {
    val project = this?.project ?: return@run false
    val interfaceList = getKnownPublishersInterfaces(project)

    // A null qualified name is never found in the set, so the result is false.
    return@run interfaceList.contains(qualifiedName)
  }
}

fun PsiClass?.isBuilderClassToCheck(): Boolean {
  return kotlin.run {
    val project = this?.project ?: return@run false
    val interfaceList = getBuilderClassesToCheck(project)

    return@run interfaceList.contains(qualifiedName)
  }
}

/**
 * Answers per module: true when org.reactivestreams.Publisher is a library class of the module
 * holding the file.
 */
fun hasReactiveStreamsFor(file: PsiFile): Boolean {
  return JavaLibraryUtil.hasLibraryClass(ModuleUtilCore.findModuleForFile(file), "org.reactivestreams.Publisher")
}

/**
 * For flux.map(f) this returns the map(f) call; for a field access such as a.b, whose selector is
 * not a call, it returns null.
 */
fun UElement.getCallExpressionSelectorOrThis(): UCallExpression? {
  return if (this is UCallExpression) this
  else this.let { it as? UQualifiedReferenceExpression }?.selector as? UCallExpression
}

fun isTypeNullable(project: Project, type: PsiType?): Boolean {
  // True when the type carries any annotation that the project's NullableNotNullManager lists as
  // nullable; a null type gives false.
  return NullableNotNullManager.getInstance(project).nullables.any { type?.findAnnotation(it) != null }
}

fun isLambdaReturnTypeAcceptsNulls(lambdaParameter: PsiParameter?): Boolean {
  val lambdaReturnType = LambdaUtil.getFunctionalInterfaceReturnType(lambdaParameter?.type)
  // A void return accepts null, since nothing is returned; otherwise the return type must carry a
  // nullable annotation.
  return PsiTypes.voidType() == lambdaReturnType ||
         lambdaParameter?.project?.let { isTypeNullable(it, lambdaReturnType) } == true
}

fun replaceAndAddReturnIfNotLastExpression(
  expression: UExpression,
  rawExpression: UExpression,
  factory: UastElementFactory,
  functionalObject: UFunctionalObject<*>,
  parameterName: String,
  methodName: String,
  context: PsiElement? = null,
): Boolean {
  // checkNotNull throws IllegalStateException when the functional object has no body; the
  // last-in-control-flow result decides whether a return must follow the replaced call.
  val isLastExpression = UastUtils.isLastElementInControlFlow(expression, checkNotNull(functionalObject.body))
  return replaceReceiverAndMethodCall(expression, rawExpression, factory, parameterName, methodName, context, isLastExpression)
}

fun replaceReceiverAndMethodCall(
  expression: UExpression,
  rawExpression: UExpression,
  factory: UastElementFactory,
  parameterName: String,
  methodName: String,
  context: PsiElement? = null,
  isLast: Boolean = false,
): Boolean {
  val receiver = factory.createSimpleReference(parameterName, expression.sourcePsi)
  // Builds parameterName.methodName(rawExpression); if the factory yields null the method returns
  // false and leaves the code unchanged.
  val methodCall = factory.createCallExpression(
    receiver,
    methodName,
    listOf(rawExpression),
    null,
    UastCallKind.METHOD_CALL,
  ) ?: return false
  // When the expression already equals the built call, it is kept as is and no replacement
  // happens.
  val newCall = if (expression == methodCall) {
    methodCall
  }
  else {
    // The warning is logged both when no plugin exists for the language and when replace returns
    // null, because .also runs on the null result; either way the method then returns false.
    UastCodeGenerationPlugin.byLanguage(expression.lang)?.replace(expression,methodCall, UCallExpression::class.java)
      .also {
        if (it == null) {
          Logger.getInstance(UastCodeGenerationPlugin::class.java).warn("failed replacing the $expression with $methodCall")
        }
      }
  } ?: return false
  // isLast defaults to false, so callers of this method who do not pass it always get
  // addReturnAfter applied to the new call.
  if (!isLast) newCall.addReturnAfter(factory, context)
  return true
}

/**
 * The helpers above in the form that callers name them, ReactiveStreamsUtils.isPublisher(type) and the like.
 */
object ReactiveStreamsUtils {
  /**
   * Each member only delegates to the top-level function or extension of the same name, passing
   * the argument as receiver where needed.
   */
  @JvmStatic fun isPublisher(type: PsiType?): Boolean = type.isPublisher()
  @JvmStatic fun isMockitoAnswer(type: PsiType?): Boolean = type.isMockitoAnswer()
  @JvmStatic fun isMethodDefinedInKnownPublisher(method: PsiMethod?): Boolean = method.isMethodDefinedInKnownPublisher()
  @JvmStatic fun isBuilderClassToCheck(psiClass: PsiClass?): Boolean = psiClass.isBuilderClassToCheck()
  @JvmStatic fun hasReactiveStreamsFor(file: PsiFile): Boolean = com.intellij.reactivestreams.util.hasReactiveStreamsFor(file)
  @JvmStatic fun getCallExpressionSelectorOrThis(element: UElement): UCallExpression? = element.getCallExpressionSelectorOrThis()
  @JvmStatic fun getNextCallInChain(call: UCallExpression): UCallExpression? = call.getNextCallInChain()
  @JvmStatic fun getPrevCallInChain(call: UCallExpression): UCallExpression? = call.getPrevCallInChain()
}
