// Stand-in for the host platform's UExpressionPattern: an immutable pattern of UAST expressions.
package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UPolyadicExpression
import org.jetbrains.uast.getContainingUAnnotationEntry

open class UExpressionPattern<T : UExpression, Self : UExpressionPattern<T, Self>> internal constructor(
  internal val conditions: List<(T, ProcessingContext) -> Boolean>,
) : ElementPattern<T> {
  override fun accepts(o: Any?): Boolean = accepts(o, ProcessingContext())

  @Suppress("UNCHECKED_CAST")
  override fun accepts(o: Any?, context: ProcessingContext): Boolean = o is UExpression && conditions.all { it(o as T, context) }

  internal open fun copy(conditions: List<(T, ProcessingContext) -> Boolean>): Self {
    @Suppress("UNCHECKED_CAST")
    return UExpressionPattern<T, Self>(conditions) as Self
  }

  private fun with(condition: (T) -> Boolean): Self = copy(conditions + { t, _ -> condition(t) })

  fun filterWithContext(condition: (T, ProcessingContext) -> Boolean): Self = copy(conditions + condition)

  fun with(condition: PatternCondition<in T>): Self = filterWithContext { t, context -> condition.accepts(t, context) }

  fun and(pattern: ElementPattern<*>): Self = filterWithContext { t, context -> pattern.accepts(t, context) }

  /** An expression whose source PSI the filter accepts. */
  fun sourcePsiFilter(filter: (PsiElement) -> Boolean): Self = with { expression -> expression.sourcePsi?.let(filter) ?: false }

  /**
   * A string expression whose "room", the whole expression that its text is part of (a concatenation
   * around it, or itself), the parent pattern accepts.
   */
  fun withStringRoomExpression(parentPattern: ElementPattern<out UExpression>): Self = with { expression ->
    var room: UExpression = expression
    while (true) room = room.uastParent as? UPolyadicExpression ?: break
    parentPattern.accepts(room)
  }

  /** An argument at this index of a call that the call pattern accepts. */
  fun callParameter(index: Int, callPattern: ElementPattern<out UCallExpression>): Self = with { expression ->
    val call = expression.uastParent as? UCallExpression
    call != null && call.valueArguments.getOrNull(index) == expression && callPattern.accepts(call)
  }

  /** An argument of a call that the call pattern accepts. */
  fun inCall(callPattern: ElementPattern<out UCallExpression>): Self = filterWithContext { expression, context ->
    val call = expression.uastParent as? UCallExpression
    call != null && call.valueArguments.contains(expression) && callPattern.accepts(call, context)
  }

  /** The value of this attribute of an annotation with this name (an unnamed value is `value`). */
  fun annotationParam(annotationFqn: String, paramName: String): Self = annotationParams(listOf(annotationFqn), equalTo(paramName))

  fun annotationParam(annotationFqnPattern: ElementPattern<String>, paramName: String): Self =
    annotationAttribute(annotationFqnPattern, equalTo(paramName))

  fun annotationParams(annotationFqn: String, paramNames: ElementPattern<String>): Self = annotationParams(listOf(annotationFqn), paramNames)

  fun annotationParams(annotationFqns: List<String>, paramNames: ElementPattern<String>): Self =
    annotationAttribute(ElementPattern { it in annotationFqns }, paramNames)

  private fun annotationAttribute(annotationFqnPattern: ElementPattern<String>, paramNames: ElementPattern<String>): Self = with { expression ->
    val (annotation, name) = getContainingUAnnotationEntry(expression) ?: return@with false
    annotationFqnPattern.accepts(annotation.qualifiedName) && paramNames.accepts(name ?: "value")
  }

  class Capture<T : UExpression> internal constructor(conditions: List<(T, ProcessingContext) -> Boolean>) :
    UExpressionPattern<T, Capture<T>>(conditions) {
    override fun copy(conditions: List<(T, ProcessingContext) -> Boolean>): Capture<T> = Capture(conditions)
  }

  private companion object {
    fun equalTo(name: String): ElementPattern<String> = ElementPattern { it == name }
  }
}
