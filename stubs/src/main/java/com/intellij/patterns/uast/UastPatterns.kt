// Stand-in for the host platform's UAST pattern builders.
package com.intellij.patterns.uast

import org.jetbrains.uast.UExpression
import org.jetbrains.uast.expressions.UInjectionHost

fun uExpression(): UExpressionPattern.Capture<UExpression> = UExpressionPattern.Capture(emptyList())

fun callExpression(): UCallExpressionPattern = UCallExpressionPattern(emptyList())

/** String literals and other hosts of injected text. */
fun injectionHostUExpression(): UExpressionPattern.Capture<UExpression> =
  UExpressionPattern.Capture(listOf { expression, _ -> expression is UInjectionHost })
