// Stand-in for the host platform's UAST pattern builders.
package com.intellij.patterns.uast

import org.jetbrains.uast.UExpression

fun uExpression(): UExpressionPattern.Capture<UExpression> = UExpressionPattern.Capture(emptyList())

fun callExpression(): UCallExpressionPattern = UastPatterns.callExpression()

/** String literals and other hosts of injected text. */
fun injectionHostUExpression(): UExpressionPattern.Capture<UExpression> = UastPatterns.injectionHostUExpression()
