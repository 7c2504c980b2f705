// Stand-in for the host's microservices plug-in: MimeTypeReference, a reference from a string to a media type.
package com.intellij.microservices.mime

import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase

/** A media type written as type/subtype; it resolves (to itself) when it is well formed. */
class MimeTypeReference(element: PsiElement) : PsiReferenceBase<PsiElement>(element, ElementManipulators.getValueTextRange(element), true) {
  override fun resolve(): PsiElement? = if (MIME_TYPE.matches(value.trim())) element else null

  override fun getVariants(): Array<Any> = KNOWN.toTypedArray()

  companion object {
    private val MIME_TYPE = Regex("[\\w.+*-]+/[\\w.+*-]+(\\s*;.*)?")
    private val KNOWN = listOf("application/json", "application/xml", "text/plain", "text/html", "text/event-stream",
                               "application/x-www-form-urlencoded", "multipart/form-data", "application/octet-stream")

    @JvmStatic
    fun forElement(element: PsiElement): Array<PsiReference> = arrayOf(MimeTypeReference(element))
  }
}
