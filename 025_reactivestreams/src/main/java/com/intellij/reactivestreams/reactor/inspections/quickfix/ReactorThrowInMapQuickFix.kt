/*
 * Rewrites a Reactor `map` call into `handle`, whose lambda takes the value plus a `sink`
 * parameter. The first argument of `map` is wrapped as a `UFunctionalObject`, and a two-parameter
 * lambda is built around its body. This lambda goes into `receiver.handle(...)` with the original
 * return type. `MapLambdaVisitor` then edits the original block, and the block is read again from
 * its PSI. Its body is copied into the new lambda, and finally the whole qualified expression is
 * replaced. This order is required, because the body is copied only after the visitor's edits.
 */
package com.intellij.reactivestreams.reactor.inspections.quickfix

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import com.intellij.reactivestreams.uast.ex.FunctionalObjectsUtil
import com.intellij.reactivestreams.uast.ex.UFunctionalObject
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.generate.getGenerationPlugin
import org.jetbrains.uast.generate.ofType
import org.jetbrains.uast.generate.replace

private const val SINK_PARAM = "sink"

internal class ReactorThrowInMapQuickFix : PsiUpdateModCommandQuickFix() {

  override fun getFamilyName(): String {
    return ReactorCoreBundle.message("intention.replace.map.with.trow.to.handle.quickfix.message")
  }

  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    val receiverSelectorCall = element.getUastParentOfType<UQualifiedReferenceExpression>() ?: return
    val methodCall = receiverSelectorCall.selector as? UCallExpression ?: return
    if (methodCall.methodName != "map") {
      return
    }

    val callBody = methodCall.firstArgument() ?: return
    val generationPlugin = receiverSelectorCall.getGenerationPlugin() ?: return
    val factory = generationPlugin.getElementFactory(project)
    // The context for reading the argument as a functional object comes from the `map` call
    // itself.
    val block = UFunctionalObject.from(callBody) { FunctionalObjectsUtil.asContext(methodCall) } ?: return
    val bodyExpression = block.body ?: return
    // A lambda with no parameters leaves the code unchanged, since its first parameter becomes the
    // value parameter of `handle`.
    val parameter = block.valueParameters.firstOrNull() ?: return
    val valueParam = parameter.name ofType parameter.type
    // The sink parameter is given no type.
    val sinkParam = SINK_PARAM ofType null
    val newCallerLambda = factory.createLambdaExpression(listOf(valueParam, sinkParam),
                                                         bodyExpression,
                                                         methodCall.methodIdentifier?.sourcePsi) as? UExpression ?: return
    val newCall = factory.createCallExpression(methodCall.receiver,
                                               "handle",
                                               listOf(newCallerLambda),
                                               methodCall.returnType,
                                               UastCallKind.METHOD_CALL,
                                               methodCall.receiver?.sourcePsi) ?: return
    // The lambda is taken back out of the built call so that the visitor and the body replacement
    // target the PSI that actually lives in the new call.
    val lambda = newCall.valueArguments.filterIsInstance<ULambdaExpression>().firstOrNull() ?: return
    val newBlockSource = lambda.sourcePsi ?: return
    block.accept(MapLambdaVisitor(
      factory,
      generationPlugin,
      block,
      newBlockSource))
    // Re-reading the block from its PSI makes the copied body include the changes
    // `MapLambdaVisitor` made.
    val refreshedBlock = UFunctionalObject.from(block.sourcePsi ?: return) { block.context }
    // The new lambda's body is filled in before the new call replaces the old expression.
    lambda.body.replace(refreshedBlock?.body ?: return)
    receiverSelectorCall.replace(newCall)
  }

  private fun UCallExpression.firstArgument(): UExpression? = valueArguments.firstOrNull()
}
