package com.intellij.micronaut.events

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import org.jetbrains.uast.UExpression

/** A place that publishes an application event: the event argument of a publish call. */
class PublishEventPoint(private val eventExpression: UExpression) {
  /**
   * The static type of the argument, which may be a supertype of the event published at run time.
   */
  val eventType: PsiType? get() = eventExpression.expressionType

  /** The call that publishes the event. */
  val element: PsiElement? get() = (eventExpression.uastParent ?: eventExpression).sourcePsi
}
