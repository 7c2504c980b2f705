// Stand-in for the host platform's uastReferenceProvider builder: a UAST reference provider from a function of the
// UAST element and its source PSI.
@file:JvmName("UastReferenceProviders")

package com.intellij.psi

import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement

fun <T : UElement> uastReferenceProvider(cls: Class<T>, provider: (T, PsiElement) -> Array<PsiReference>): UastReferenceProvider =
  object : UastReferenceProvider(cls) {
    override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
      val host = element.sourcePsi ?: return PsiReference.EMPTY_ARRAY
      return if (cls.isInstance(element)) provider(cls.cast(element), host) else PsiReference.EMPTY_ARRAY
    }
  }
