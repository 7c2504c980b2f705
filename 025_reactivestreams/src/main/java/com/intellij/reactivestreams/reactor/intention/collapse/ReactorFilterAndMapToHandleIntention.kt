/*
 * Rewrites a Reactor chain where a one-line filter is directly followed by a map into one handle
 * call whose lambda takes the filter's parameter and a sink. findFilterAndMapCall finds the pair
 * from the identifier under the caret, and both the applicability check and invoke use it. invoke
 * rewrites the map body to use the filter's parameter and turns the map lambda's returned values
 * into sink.next(...) calls. It wraps them in an if built from the filter condition, replaces the
 * filter call with handle, then replaces the map call's parent with the new call's parent. For
 * multi-line map bodies, the sink.next rewriting waits until the body has been copied into the new
 * tree.
 */
package com.intellij.reactivestreams.reactor.intention.collapse

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.SyntaxTraverser
import com.intellij.reactivestreams.intention.ParameterReferenceReplacer
import com.intellij.reactivestreams.intention.fail
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import com.intellij.reactivestreams.reactor.util.ReactorLibraryUtil
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import com.intellij.reactivestreams.util.getLambdaArgument
import com.intellij.reactivestreams.util.getLambdaReturnExpresion
import com.intellij.reactivestreams.util.getOperatorLambda
import com.intellij.reactivestreams.util.hasOneLineOperatorCall
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UIdentifier
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UReturnExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.generate.UastCodeGenerationPlugin
import org.jetbrains.uast.generate.UastElementFactory
import org.jetbrains.uast.generate.getUastElementFactory
import org.jetbrains.uast.generate.ofType
import org.jetbrains.uast.generate.refreshed
import org.jetbrains.uast.generate.replace
import org.jetbrains.uast.toUElementOfType
import org.jetbrains.uast.visitor.AbstractUastVisitor

class ReactorFilterAndMapToHandleIntention : PsiUpdateModCommandAction<PsiElement>(PsiElement::class.java) {

  override fun getFamilyName(): String {
    return ReactorCoreBundle.message("intention.filter.and.map.to.handle.name")
  }

  /**
   * Applicable only when the file has reactive streams and Reactor, the language has a UAST code
   * generation plugin (invoke needs its element factory), and a filter/map pair is found.
   */
  override fun isElementApplicable(element: PsiElement, context: ActionContext): Boolean {
    val file = element.containingFile
    if (file != null
        && ReactiveStreamsUtils.hasReactiveStreamsFor(file)
        && ReactorLibraryUtil.hasReactorLibraryFor(file)
        && UastCodeGenerationPlugin.byLanguage(file.language) != null
        && findFilterAndMapCall(element) != null
    ) {
      return true
    }
    return false
  }

  /**
   * Destructured in invoke into the two calls of the chain, filter first.
   */
  private data class FilterAndMapCall(val filter: UCallExpression, val map: UCallExpression)

  /**
   * Any map with an operator lambda is accepted; unlike filter, its body may span several lines
   * and its receiver type is not checked.
   */
  private fun isAcceptedMapCall(call: UCallExpression) =
    call.methodName == "map"
        && call.getOperatorLambda() != null

  /**
   * The filter lambda must be one line because its returned expression becomes the if condition as
   * is, and the receiver must be a Reactor publisher for handle to be called on it.
   */
  private fun isAcceptedFilterCall(call: UCallExpression) =
    call.methodName == "filter"
        && call.hasOneLineOperatorCall
        && ReactorLibraryUtil.isReactorPublisher(call.receiverType)

  override fun invoke(context: ActionContext, element: PsiElement, updater: ModPsiUpdater) {
    val project = context.project()
    val (filterCall: UCallExpression, mapCall: UCallExpression) = findFilterAndMapCall(element) ?: return
    val factory = filterCall.getUastElementFactory(project) ?: return

    val ifArgument = filterCall.getLambdaArgument() ?: return
    val ifCondition = filterCall.getLambdaReturnExpresion() ?: return

    // the return type of the map call becomes the type of the resulting handle call
    val thenBodyType = mapCall.returnType ?: return

    val mapLambdaParam = mapCall.getLambdaArgument() ?: return

    // The handle lambda declares only the filter's parameter name, so the map body is visited with
    // this replacer, built from both parameters, before being moved.
    val referenceReplacer = ParameterReferenceReplacer(mapLambdaParam, ifArgument, factory, PsiManager.getInstance(project))

    // Copyable user data travels with the PSI when the map body is copied into the handle lambda,
    // which is how the marked returns are found again in the new call.
    val psiPostprocessKey = Key.create<((PsiElement) -> Unit)>("posprocessKey")

    // For a one-line map the returned expression is rewritten and then refreshed, because the
    // replacer may have swapped its PSI; a multi-line body is kept whole and its returns are
    // rewritten later.
    val thenBody = if (mapCall.hasOneLineOperatorCall) {
      val lambdaReturn = mapCall.getLambdaReturnExpresion() ?: return
      lambdaReturn.accept(referenceReplacer)
      // the returned expression of the map lambda is wrapped into sink.next(...)
      mapCall.refreshed()
        ?.getLambdaReturnExpresion()
        ?.let { createSinkNextCall(it, factory, element) }.also {
          if (it == null) {
            lambdaReturn.fail()
          }
        }
    } else {
      val mapCallBody = mapCall.getOperatorLambda()?.body ?: return

      mapCallBody.accept(referenceReplacer)

      // returns of the map lambda are marked and turned into sink.next(...) after the handle call is created
      mapCallBody.refreshed()!!.accept(object : AbstractUastVisitor() {
        override fun visitReturnExpression(node: UReturnExpression): Boolean {
          // Only returns whose jump target is the map lambda itself are marked, so returns
          // belonging to nested lambdas inside the body keep their meaning.
          if (node.jumpTarget?.sourcePsi == mapCall.getOperatorLambda()?.sourcePsi) {
            node.sourcePsi?.putCopyableUserData(psiPostprocessKey) { psi ->
              val returnExpression = psi.toUElementOfType<UReturnExpression>() ?: return@putCopyableUserData
              val returned = refreshedReturnedExpressionImplicitAware(returnExpression) ?: return@putCopyableUserData
              val sinkNext = createSinkNextCall(returned, factory, psi) ?: return@putCopyableUserData
              returnExpression.replace(sinkNext)
            }
          }
          return super.visitReturnExpression(node)
        }
      })
      mapCallBody
    }.run { this!! }


    // Saved before the tree is replaced, so the caret can be put back at the end.
    val oldCaretOffset = updater.caretOffset

    // create if replacement

    val ifStmt = factory.createIfExpression(ifCondition,
                                            thenBody, null,
                                            element)
                   ?: filterCall.fail("cannot create if")

    // The filter parameter keeps its type, while sink gets no type. The if has no else branch, so
    // elements failing the condition emit nothing.
    val handleLambdaExpression = factory.createLambdaExpression(listOf(ifArgument.name.ofType(ifArgument.type), "sink".ofType(null)),
                                                                factory.createBlockExpression(listOf(ifStmt), element)
                                                                  ?: filterCall.fail("cannot create block"),
                                                                element)
                                   ?: filterCall.fail()

    // Called on the filter's receiver and typed with the map's return type, so handle yields what
    // the map produced.
    val replaced: UCallExpression =
      factory.createCallExpression(filterCall.receiver, "handle",
                                   listOf(handleLambdaExpression),
                                   thenBodyType,
                                   UastCallKind.METHOD_CALL,
                                   filterCall.receiver?.sourcePsi)
      ?: filterCall.fail()

    // At this point the map call still follows the new handle call in the chain.
    val newCall: UCallExpression = filterCall.replace(replaced) ?: mapCall.fail()

    // Runs each stored postprocessor on the copied return statement that carries it, turning it
    // into sink.next(...).
    SyntaxTraverser.psiTraverser(newCall.sourcePsi!!)
      .mapNotNull { it to (it.getCopyableUserData(psiPostprocessKey) ?: return@mapNotNull null) }
      .forEach { (psi, updater) -> updater(psi) }

    // Replacing the qualified expression around map with the one around handle drops map from the
    // chain. For example, x.filter(a -> a > 0).map(b -> b * 2) ends up roughly as x.handle((a,
    // sink) -> { if (a > 0) sink.next(a * 2) }).
    mapCall.uastParent?.replace(
      newCall.uastParent
      ?: newCall.fail()
    )?.apply {
      (this as? UQualifiedReferenceExpression)?.selector?.let { it as? UCallExpression }?.methodIdentifier?.sourcePsi?.let {
        it.textOffset.let(updater::moveCaretTo)
      }
    }

    updater.moveCaretTo(oldCaretOffset)
  }

  // falls back to the refreshed returned expression when the refreshed return has none
  private fun refreshedReturnedExpressionImplicitAware(uReturn: UReturnExpression): UExpression? {
    // An implicit last-expression return may report no expression after refresh, so the original
    // returned expression is refreshed instead.
    return uReturn.refreshed()?.returnExpression ?: uReturn.returnExpression?.refreshed()
  }

  /**
   * The caret may rest on either name. From a filter, the next call in the chain must be an
   * accepted map. From a map, the previous call must be an accepted filter. Any other case yields
   * null.
   */
  private fun findFilterAndMapCall(element: PsiElement): FilterAndMapCall? =
    element.toUElementOfType<UIdentifier>()
      .getUCallExpression(3)?.let { immediateCall ->
        if (isAcceptedFilterCall(immediateCall)) {
          return@let (immediateCall to (ReactiveStreamsUtils.getNextCallInChain(immediateCall)?.takeIf { isAcceptedMapCall(it) } ?: return@let null))
        }
        else if (isAcceptedMapCall(immediateCall)) {
          return@let (ReactiveStreamsUtils.getPrevCallInChain(immediateCall)?.takeIf { isAcceptedFilterCall(it) } ?: return@let null) to immediateCall
        }
        else return@let null
      }
      ?.let { (filterCall: UCallExpression, mapCall: UCallExpression) ->
        FilterAndMapCall(filterCall, mapCall)
      }

  private fun createSinkNextCall(expression: UExpression,
                                 factory: UastElementFactory,
                                 context: PsiElement): UQualifiedReferenceExpression?
  {

    // The name matches the sink parameter declared on the handle lambda in invoke.
    val sink = factory.createSimpleReference("sink", context)

    // An invalid sourcePsi is reported through the logger, but the call is still attempted.
    logger<ReactorFilterAndMapToHandleIntention>().assertTrue(
      expression.sourcePsi?.isValid ?: false,
      "we should have a valid sourcePsi, otherwise we are not able to produce a call"
    )

    // the created call is the selector; its qualified parent is the whole sink.next(...) expression
    val sinkNextCall = factory.createCallExpression(sink, "next", listOf(expression), null, UastCallKind.METHOD_CALL, context)

    // Null here, from a failed factory call or a missing qualified parent, makes callers skip or
    // fail the rewrite of that return.
    return sinkNextCall?.getParentOfType<UQualifiedReferenceExpression>(true)
  }

}
