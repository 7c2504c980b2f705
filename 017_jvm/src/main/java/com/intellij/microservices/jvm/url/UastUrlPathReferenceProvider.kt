package com.intellij.microservices.jvm.url

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.UastReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

/**
 * Gives URL path references to UAST string expressions; [referencesBuilder] makes them from the
 * expression and the PSI element that hosts its text.
 */
class UastUrlPathReferenceProvider(
  private val referencesBuilder: (UExpression, PsiElement) -> Array<PsiReference>,
) : UastReferenceProvider(UExpression::class.java) {
  override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
    // Elements without a UExpression or source PSI get no references.
    val expression = element as? UExpression ?: return PsiReference.EMPTY_ARRAY
    val host = expression.sourcePsi ?: return PsiReference.EMPTY_ARRAY
    // The builder gets the host so the references attach to the PSI that holds the text.
    return referencesBuilder(expression, host)
  }
}
