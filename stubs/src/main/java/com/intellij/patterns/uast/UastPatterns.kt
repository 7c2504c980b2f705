// Stand-in for the host platform's UAST pattern builders.
package com.intellij.patterns.uast

fun uExpression(): UExpressionPattern = UExpressionPattern(emptyList())

fun callExpression(): UCallExpressionPattern = UCallExpressionPattern(emptyList())
