// Stand-in for the host platform's UAST reference registration: a UAST pattern and provider, run on the PSI elements
// that convert to UAST elements the pattern accepts.
package com.intellij.psi

import com.intellij.patterns.ElementPattern
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement

fun PsiReferenceRegistrar.registerUastReferenceProvider(
  pattern: ElementPattern<out UElement>,
  provider: UastReferenceProvider,
  priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY,
) {
  val psiPattern = ElementPattern<PsiElement> { o -> o is PsiElement && pattern.accepts(o.toUElement()) }
  registerReferenceProvider(psiPattern, object : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
      val uElement = element.toUElement() ?: return PsiReference.EMPTY_ARRAY
      return provider.getReferencesByElement(uElement, context)
    }
  }, priority)
}
