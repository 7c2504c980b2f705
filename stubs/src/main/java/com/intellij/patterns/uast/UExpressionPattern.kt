// Stand-in for the host platform's UExpressionPattern: an immutable pattern of UAST expressions.
package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UPolyadicExpression

class UExpressionPattern internal constructor(private val conditions: List<(UExpression) -> Boolean>) : ElementPattern<UExpression> {
  override fun accepts(o: Any?): Boolean = o is UExpression && conditions.all { it(o) }

  private fun with(condition: (UExpression) -> Boolean) = UExpressionPattern(conditions + condition)

  /**
   * A string expression whose "room", the whole expression that its text is part of (a concatenation
   * around it, or itself), the parent pattern accepts.
   */
  fun withStringRoomExpression(parentPattern: ElementPattern<out UExpression>): UExpressionPattern = with { expression ->
    var room: UExpression = expression
    while (true) room = room.uastParent as? UPolyadicExpression ?: break
    parentPattern.accepts(room)
  }

  /** An argument at this index of a call that the call pattern accepts. */
  fun callParameter(index: Int, callPattern: ElementPattern<out UCallExpression>): UExpressionPattern = with { expression ->
    val call = expression.uastParent as? UCallExpression
    call != null && call.valueArguments.getOrNull(index) == expression && callPattern.accepts(call)
  }
}
