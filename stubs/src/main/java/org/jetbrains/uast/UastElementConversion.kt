// Stand-in for the host platform's UAST conversion to an expected UAST type, and string evaluation of expressions.
@file:JvmName("UastElementConversion")

package org.jetbrains.uast

import com.intellij.psi.PsiElement

/** The UAST element of this PSI element when it is of the class, else null. */
fun <T : UElement> PsiElement?.toUElement(cls: Class<out T>): T? {
  val element = toUElement() ?: return null
  return if (cls.isInstance(element)) cls.cast(element) else null
}

/** The string value that the expression evaluates to, or null. */
fun evaluateString(expression: UExpression?): String? = expression?.evaluate() as? String
