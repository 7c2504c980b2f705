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

  /** The same injector, with each context rooted at what the factory gives for the element instead. */
  fun withDefaultRootContextProviderFactory(factory: (S) -> UrlPathContext): UrlPathReferenceInjector<S> {
    val base = this
    return UrlPathReferenceInjector { element -> factory(element).subContext(base.contextOf(element).path) }
  }
}
