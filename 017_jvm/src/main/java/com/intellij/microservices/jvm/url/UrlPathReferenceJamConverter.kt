package com.intellij.microservices.jvm.url

import com.intellij.jam.JamConverter
import com.intellij.jam.JamStringAttributeElement
import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PsiTreeUtil

/**
 * Reads an annotation value as a URL path and gives it a URL path reference in the context that the
 * framework's [specification] sets for the annotated declaration.
 */
class UrlPathReferenceJamConverter(private val specification: FrameworkUrlPathSpecification) : JamConverter<String>() {
  /**
   * The value is kept as written; only createReferences reads it as a path.
   */
  override fun fromString(s: String?, context: JamStringAttributeElement<String>): String? = s

  override fun createReferences(context: JamStringAttributeElement<String>): Array<PsiReference> {
    val literal = context.psiLiteral ?: return PsiReference.EMPTY_ARRAY
    // The context comes from the nearest enclosing declaration with modifiers, so the same path
    // text may resolve differently per method.
    val declaration = PsiTreeUtil.getParentOfType(literal, PsiModifierListOwner::class.java) ?: return PsiReference.EMPTY_ARRAY
    return arrayOf(UrlPathReference(specification.getUrlPathContext(declaration), literal))
  }
}
