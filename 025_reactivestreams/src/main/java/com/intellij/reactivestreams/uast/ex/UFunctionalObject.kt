package com.intellij.reactivestreams.uast.ex

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UCallableReferenceExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.isUastChildOf
import org.jetbrains.uast.toUElement

/**
 * A function passed to an operator, written as a lambda or as a callable reference, together with the context it was
 * passed in (the operator call). It stands in the tree as its expression does.
 */
class UFunctionalObject<C : FunctionalObjectsUtil.Context> private constructor(
  val expression: UExpression,
  val context: C,
) : UExpression by expression {

  /** The body of a lambda; a callable reference has none. */
  val body: UExpression?
    get() = (expression as? ULambdaExpression)?.body

  /** The parameters of a lambda; a callable reference declares none. */
  val valueParameters: List<UParameter>
    get() = (expression as? ULambdaExpression)?.valueParameters.orEmpty()

  /** Whether the element is inside the body of this function, so that it runs when the function is called. */
  fun checkExpressionIsInsideFunction(element: UElement): Boolean {
    // A callable reference has no body, so no element ever counts as inside it.
    val body = body ?: return false
    // The body itself counts as inside, as does any element below it.
    return element == body || element.isUastChildOf(body, false)
  }

  companion object {
    /**
     * Only these two forms are functions here. Any other expression never becomes a
     * UFunctionalObject.
     */
    private fun isFunctional(element: UElement): Boolean = element is ULambdaExpression || element is UCallableReferenceExpression

    /** The function that the element is, if the context provider finds a context for it. */
    fun <C : FunctionalObjectsUtil.Context> from(element: UElement, contextProvider: (UElement) -> C?): UFunctionalObject<C>? {
      // Non-expressions and non-functional expressions give null before the provider is asked, so
      // the provider only ever sees lambdas and callable references.
      val expression = element as? UExpression ?: return null
      if (!isFunctional(expression)) return null
      return contextProvider(expression)?.let { UFunctionalObject(expression, it) }
    }

    /**
     * An element with no UAST counterpart gives null.
     */
    fun <C : FunctionalObjectsUtil.Context> from(element: PsiElement, contextProvider: (UElement) -> C?): UFunctionalObject<C>? =
      element.toUElement()?.let { from(it, contextProvider) }

    /** The nearest function around the element (or the element itself) for which the provider finds a context. */
    fun <C : FunctionalObjectsUtil.Context> fromSuitableParent(element: UElement, contextProvider: (UElement) -> C?): UFunctionalObject<C>? {
      // The walk starts at the element itself and goes up through its UAST parents. The first
      // function the provider accepts wins, so an inner lambda is chosen over the one around it.
      var current: UElement? = element
      while (current != null) {
        // A function the provider rejects does not end the walk; the search goes on to the
        // functions around it.
        if (isFunctional(current)) from(current, contextProvider)?.let { return it }
        current = current.uastParent
      }
      return null
    }
  }
}
