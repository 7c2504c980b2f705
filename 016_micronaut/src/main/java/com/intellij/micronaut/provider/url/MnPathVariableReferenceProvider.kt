package com.intellij.micronaut.provider.url

import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.microservices.jvm.pathvars.pathVariableNames
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.psi.UastReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getParentOfType

/**
 * Gives a PathVariable's name a reference to the mapping method whose path declares that variable; the variants are
 * the variables that the path declares.
 */
class MnPathVariableReferenceProvider : UastReferenceProvider(UExpression::class.java) {
  override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
    val host = element.sourcePsi ?: return PsiReference.EMPTY_ARRAY
    // The search starts above the element itself; a string outside any method gets no reference.
    val method = element.getParentOfType(UMethod::class.java, true)?.javaPsi ?: return PsiReference.EMPTY_ARRAY
    return arrayOf(PathVariableNameReference(host, method))
  }

  private class PathVariableNameReference(host: PsiElement, private val method: PsiMethod) :
    PsiReferenceBase.Poly<PsiElement>(host, ElementManipulators.getValueTextRange(host), false) {
    /**
     * Recomputed on each resolve and completion, from the method's path as it is then.
     */
    private fun declaredVariables(): List<String> =
      pathVariableNames(MnHttpUrlPathSpecification.getUrlPathContext(method).path.segments)

    override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> =
      if (value in declaredVariables()) PsiElementResolveResult.createResults(method) else ResolveResult.EMPTY_ARRAY

    override fun getVariants(): Array<Any> = declaredVariables().toTypedArray()
  }
}
