package com.intellij.reactivestreams.uast.ex

import org.jetbrains.uast.UCallExpression

object FunctionalObjectsUtil {
  /** The operator call that a function is passed to. */
  open class Context(val callExpression: UCallExpression)

  /**
   * A context that holds only the operator call and nothing else.
   */
  fun asContext(callExpression: UCallExpression): Context = Context(callExpression)
}
