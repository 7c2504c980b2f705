package com.intellij.reactivestreams.reactor.inspections.quickfix

import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.intention.addReturnAfter
import com.intellij.reactivestreams.uast.ex.UFunctionalObject
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UReturnExpression
import org.jetbrains.uast.UThrowExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.generate.UastCodeGenerationPlugin
import org.jetbrains.uast.generate.UastElementFactory
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * Rewrites the body of a map function for handle: a returned value goes to `sink.next(value)`, a thrown error to
 * `sink.error(error)` followed by a return. Nested functions keep their own returns.
 */
internal class MapLambdaVisitor(
  private val factory: UastElementFactory,
  private val generationPlugin: UastCodeGenerationPlugin,
  private val mapFunction: UFunctionalObject<*>,
  private val context: PsiElement,
) : AbstractUastVisitor() {

  /**
   * Any lambda other than the map function itself is skipped with its children, so nested
   * functions keep their returns and throws.
   */
  override fun visitLambdaExpression(node: ULambdaExpression): Boolean = node != mapFunction.expression

  override fun visitReturnExpression(node: UReturnExpression): Boolean {
    // A return from some other function is left alone.
    if (node.jumpTarget != mapFunction.expression) return false
    // A return without a value has nothing to pass to the sink, so it is left alone.
    val value = node.returnExpression ?: return false
    // The added return keeps the branch ending where the original return ended it. Returning true
    // skips the replaced node's children.
    sinkCall("next", value)?.let { generationPlugin.replace(node, it, UCallExpression::class.java)?.addReturnAfter(factory, context) }
    return true
  }

  override fun visitThrowExpression(node: UThrowExpression): Boolean {
    // If sink.error cannot be built, the throw stays.
    val sinkError = sinkCall("error", node.thrownExpression) ?: return true
    generationPlugin.replace(node, sinkError, UCallExpression::class.java)?.addReturnAfter(factory, context)
    return true
  }

  /**
   * The receiver is the bare name "sink", so the handle lambda it lands in must call its sink
   * parameter that.
   */
  private fun sinkCall(methodName: String, argument: UExpression): UCallExpression? =
    factory.createCallExpression(factory.createSimpleReference("sink", context), methodName, listOf(argument), null,
                                 UastCallKind.METHOD_CALL, context)
}
