// Stand-in for the host platform's UCallExpressionPattern: an immutable pattern of UAST calls.
package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethod
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UCallExpression

class UCallExpressionPattern internal constructor(private val conditions: List<(UCallExpression, ProcessingContext) -> Boolean>) :
  ElementPattern<UCallExpression> {
  override fun accepts(o: Any?): Boolean = accepts(o, ProcessingContext())

  override fun accepts(o: Any?, context: ProcessingContext): Boolean = o is UCallExpression && conditions.all { it(o, context) }

  private fun with(condition: (UCallExpression) -> Boolean) = UCallExpressionPattern(conditions + { call, _ -> condition(call) })

  fun filterWithContext(condition: (UCallExpression, ProcessingContext) -> Boolean): UCallExpressionPattern =
    UCallExpressionPattern(conditions + condition)

  fun withMethodName(methodName: String): UCallExpressionPattern = with { it.methodName == methodName }

  fun withMethodNames(methodNames: Collection<String>): UCallExpressionPattern = with { it.methodName in methodNames }

  /** A call on a receiver whose class the pattern accepts. */
  fun withReceiver(classPattern: ElementPattern<out PsiClass>): UCallExpressionPattern = with { call ->
    val receiverClass = (call.receiverType as? PsiClassType)?.resolve()
    receiverClass != null && classPattern.accepts(receiverClass)
  }

  /** A call of a method that the pattern accepts. */
  fun withResolvedMethod(methodPattern: ElementPattern<out PsiMethod>, multiResolve: Boolean): UCallExpressionPattern = with { call ->
    val method = call.resolve()
    // This stub ignores multiResolve; the platform, given true, also accepts when any
    // multi-resolved candidate matches.
    method != null && methodPattern.accepts(method)
  }

  /** A call of a method that the pattern accepts, or that overrides one that it accepts. */
  fun withAnyResolvedMethod(methodPattern: ElementPattern<out PsiMethod>): UCallExpressionPattern = with { call ->
    val method = call.resolve() ?: return@with false
    methodPattern.accepts(method) || method.findSuperMethods().any { methodPattern.accepts(it) }
  }
}
