/*
 * Rewrites a Reactor `zip`, `zipWith` or `zipWhen` call into a `when` call through UAST, so one
 * fix serves every language that has a generation plugin. `applyFix` climbs from the flagged
 * element to the enclosing qualified expression and checks that its selector call has the name the
 * fix was built for. It then gets a language-specific element factory and dispatches on that name.
 * Each variant builds the new call and swaps it in for the whole qualified expression. It then
 * takes the next call in the chain and hands that call's qualified parent to `replaceMapToThen`.
 */
package com.intellij.reactivestreams.reactor.inspections.quickfix

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import com.intellij.reactivestreams.reactor.inspections.createSupplierWithPreviousLambdaBody
import com.intellij.reactivestreams.reactor.inspections.replaceMapToThen
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.getQualifiedParentOrThis
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.generate.UastElementFactory
import org.jetbrains.uast.generate.getGenerationPlugin
import org.jetbrains.uast.generate.replace

internal class ReactorReplaceZipWithWhenQuickFix(val methodName: String) : PsiUpdateModCommandQuickFix() {

  override fun getFamilyName(): String {
    return ReactorCoreBundle.message("intention.replace.zip.with.when.quickfix.message", methodName)
  }

  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    // The fix works on the whole `receiver.selector` expression, because the replacement covers
    // both the receiver and the call; an element with no such parent leaves the code untouched.
    val receiverSelectorCall = element.getUastParentOfType<UQualifiedReferenceExpression>() ?: return
    val methodCall = receiverSelectorCall.selector as? UCallExpression ?: return
    // If the call under the element no longer has the name given at construction, nothing is
    // changed.
    if (methodName != methodCall.methodName) return
    val generationPlugin = receiverSelectorCall.getGenerationPlugin() ?: return
    val factory: UastElementFactory = generationPlugin.getElementFactory(project)
    // Any name other than these three falls through, and the code is left as it was.
    when (methodName) {
      "zip" -> applyFixForZip(receiverSelectorCall, factory)
      "zipWith" -> applyFixForZipWith(receiverSelectorCall, factory)
      "zipWhen" -> applyFixForZipWhen(receiverSelectorCall, factory)
    }
  }

  private fun applyFixForZip(receiverSelectorCall: UQualifiedReferenceExpression, factory: UastElementFactory) {
    val methodCall = (receiverSelectorCall.selector as? UCallExpression) ?: return
    // The original receiver stays as the qualifier and the arguments are kept, so `Mono.zip(a, b)`
    // becomes `Mono.when(a, b)`.
    val newCall = factory.createCallExpression(methodCall.receiver, "when", methodCall.valueArguments, null, UastCallKind.METHOD_CALL,
                                               methodCall.receiver?.sourcePsi) ?: return
    // The follow-up step runs only when `replace` returns an element, a next call exists, and that
    // call sits inside a qualified expression.
    receiverSelectorCall.replace(newCall)?.let { ReactiveStreamsUtils.getNextCallInChain(it) }?.let {
      val qualifiedCalls = it.uastParent as? UQualifiedReferenceExpression ?: return
      replaceMapToThen(qualifiedCalls, factory)
    }
  }

  private fun applyFixForZipWith(receiverSelectorCall: UQualifiedReferenceExpression, factory: UastElementFactory) {
    val methodCall = (receiverSelectorCall.selector as? UCallExpression) ?: return
    // For `zipWith` the receiver moves into the argument list ahead of the original arguments, so
    // `a.zipWith(b)` becomes `Mono.when(a, b)`.
    val newCall = factory.createCallExpression(factory.createSimpleReference("Mono", receiverSelectorCall.sourcePsi),
                                               "when",
                                               listOf(receiverSelectorCall.receiver) + methodCall.valueArguments, null,
                                               UastCallKind.METHOD_CALL,
                                               methodCall.receiver?.sourcePsi) ?: return
    receiverSelectorCall.replace(newCall)?.let { ReactiveStreamsUtils.getNextCallInChain(it) }?.let {
      val qualifiedCalls = it.uastParent as? UQualifiedReferenceExpression ?: return
      replaceMapToThen(qualifiedCalls, factory)
    }
  }

  private fun applyFixForZipWhen(receiverSelectorCall: UQualifiedReferenceExpression, factory: UastElementFactory) {
    val methodCall = (receiverSelectorCall.selector as? UCallExpression) ?: return
    // The supplier comes from `createSupplierWithPreviousLambdaBody`; if it yields nothing usable
    // as a `UExpression`, the fix stops before any edit.
    val supplier = createSupplierWithPreviousLambdaBody(methodCall, factory) as? UExpression ?: return
    val defer = factory.createCallExpression(factory.createSimpleReference("Mono", receiverSelectorCall.sourcePsi), "defer",
                                             listOf(supplier), null, UastCallKind.METHOD_CALL, methodCall.receiver?.sourcePsi) ?: return

    // `a.zipWhen(f)` becomes `Mono.when(a, Mono.defer(supplier))`. `getQualifiedParentOrThis`
    // passes the full `Mono.defer(...)` expression instead of only its call part.
    val newCall = factory.createCallExpression(factory.createSimpleReference("Mono", receiverSelectorCall.sourcePsi),
                                               "when",
                                               listOf(receiverSelectorCall.receiver, defer.getQualifiedParentOrThis()), null,
                                               UastCallKind.METHOD_CALL,
                                               methodCall.receiver?.sourcePsi) ?: return

    receiverSelectorCall.replace(newCall)?.let { ReactiveStreamsUtils.getNextCallInChain(it) }?.let {
      val qualifiedCalls = it.uastParent as? UQualifiedReferenceExpression ?: return
      replaceMapToThen(qualifiedCalls, factory)
    }
  }

}
