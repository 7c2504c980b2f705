// Stand-in for the host platform's UAST semantic registration: semantic providers of the PSI elements that convert to
// UAST elements a pattern accepts.
@file:JvmName("UastSemRegistrar")

package com.intellij.psi

import com.intellij.patterns.ElementPattern
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemRegistrar
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement

/** A semantic provider of UAST elements of this class, made from the element and its PSI. */
fun <U : UElement, T> uastSemElementProvider(type: Class<U>, provider: (U, PsiElement) -> T?): (UElement, PsiElement) -> T? =
  { element, psi -> if (type.isInstance(element)) provider(type.cast(element), psi) else null }

fun <T> SemRegistrar.registerUastSemProvider(key: SemKey<T>, pattern: ElementPattern<out UElement>, provider: (UElement, PsiElement) -> T?) {
  val psiPattern = ElementPattern<PsiElement> { o -> o is PsiElement && pattern.accepts(o.toUElement()) }
  registerSemElementProvider(key, psiPattern) { psi: PsiElement -> psi.toUElement()?.let { provider(it, psi) } }
}
