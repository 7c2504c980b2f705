package com.intellij.reactivestreams.util

import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UReturnExpression

/** The lambda passed to an operator call as its function. */
fun UCallExpression.getOperatorLambda(): ULambdaExpression? = valueArguments.firstOrNull() as? ULambdaExpression

/** The parameter of the operator's lambda. */
fun UCallExpression.getLambdaArgument(): UParameter? = getOperatorLambda()?.valueParameters?.firstOrNull()

/**
 * Both functions have the same JVM signature, so JvmName keeps them apart for Java callers.
 */
@JvmName("lambdaArgumentOf")
fun getLambdaArgument(call: UCallExpression): UParameter? = call.getLambdaArgument()

/** The one expression that the operator's lambda returns; null when its body is more than that. */
fun UCallExpression.getLambdaReturnExpresion(): UExpression? {
  val body = getOperatorLambda()?.body ?: return null
  // A block counts only with exactly one statement. An empty or longer block gives null.
  val single = if (body is UBlockExpression) body.expressions.singleOrNull() ?: return null else body
  // In a block the one statement must be a return. An expression body is taken as it is, so { it +
  // 1 } gives it + 1.
  return if (single is UReturnExpression) single.returnExpression else single.takeIf { body !is UBlockExpression }
}

@JvmName("lambdaReturnExpressionOf")
fun getLambdaReturnExpresion(call: UCallExpression): UExpression? = call.getLambdaReturnExpresion()

/** Whether the operator's lambda is a single returned expression. */
val UCallExpression.hasOneLineOperatorCall: Boolean
  get() = getLambdaReturnExpresion() != null

/** Operators whose calls one after another can be merged into one: a filter after a filter, a map after a map. */
internal val COLLAPSABLE_OPERATORS: Set<String> = setOf("filter", "map")
