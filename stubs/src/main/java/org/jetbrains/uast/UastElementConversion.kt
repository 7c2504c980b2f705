// Stand-in for the host platform's UAST conversion to an expected UAST type, and string evaluation of expressions.
@file:JvmName("UastElementConversion")

package org.jetbrains.uast

import com.intellij.psi.PsiElement

// toUElement(cls) lives in UastContext.kt, where the host platform has it (Java reaches it through UastContextKt).

/** The string value that the expression evaluates to, or null. */
fun evaluateString(expression: UExpression?): String? = expression?.evaluate() as? String
