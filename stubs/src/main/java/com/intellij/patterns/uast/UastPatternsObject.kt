// Stand-in for the host platform's UastPatterns: UAST pattern builders, as called through the class.
@file:JvmName("UastPatternsObject")

package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.expressions.UInjectionHost

object UastPatterns {
  /** Any UAST element of this class. */
  @JvmStatic
  fun <T : UElement> capture(type: Class<T>): ElementPattern<T> = ElementPattern { type.isInstance(it) }

  @JvmStatic
  fun callExpression(): UCallExpressionPattern = UCallExpressionPattern(emptyList())

  /** String literals and other hosts of injected text. */
  @JvmStatic
  fun injectionHostUExpression(): UExpressionPattern.Capture<UExpression> =
    UExpressionPattern.Capture(listOf { expression, _ -> expression is UInjectionHost })

  /** Hosts of injected text, and references (to constants holding such text). */
  @JvmStatic
  fun injectionHostOrReferenceExpression(): UExpressionPattern.Capture<UExpression> =
    UExpressionPattern.Capture(listOf { expression, _ -> expression is UInjectionHost || expression is UReferenceExpression })
}
