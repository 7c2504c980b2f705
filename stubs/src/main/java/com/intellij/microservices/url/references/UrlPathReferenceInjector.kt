// Stand-in for the host's microservices plug-in: UrlPathReferenceInjector, which gives a string in code a URL path
// reference in the context it computes for that string.
package com.intellij.microservices.url.references

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference

fun interface UrlPathReferenceInjector<S> {
  fun contextOf(element: S): UrlPathContext

  /** One URL path reference over the whole value of the host element. */
  fun buildAbsoluteOrRelativeReferences(element: S, host: PsiElement): Array<PsiReference> =
    arrayOf(UrlPathReference(contextOf(element), host))
}
