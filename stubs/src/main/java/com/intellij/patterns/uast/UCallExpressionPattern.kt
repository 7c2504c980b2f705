// Stand-in for the host platform's UCallExpressionPattern: an immutable pattern of UAST calls.
package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import org.jetbrains.uast.UCallExpression

class UCallExpressionPattern internal constructor(private val conditions: List<(UCallExpression) -> Boolean>) : ElementPattern<UCallExpression> {
  override fun accepts(o: Any?): Boolean = o is UCallExpression && conditions.all { it(o) }

  private fun with(condition: (UCallExpression) -> Boolean) = UCallExpressionPattern(conditions + condition)

  fun withMethodName(methodName: String): UCallExpressionPattern = with { it.methodName == methodName }

  /** A call on a receiver whose class the pattern accepts. */
  fun withReceiver(classPattern: ElementPattern<out PsiClass>): UCallExpressionPattern = with { call ->
    val receiverClass = (call.receiverType as? PsiClassType)?.resolve()
    receiverClass != null && classPattern.accepts(receiverClass)
  }
}
