// Stand-in for the Kotlin plug-in's ShortenReferencesFacility.
package org.jetbrains.kotlin.idea.base.codeInsight;

public interface ShortenReferencesFacility {

  /** The stand-in host resolves no Kotlin names, so references stay as written. */
  static ShortenReferencesFacility getInstance() { return new ShortenReferencesFacility() { }; }

  /** Shortens the qualified references in the element and returns the element; the stand-in leaves them as written. */
  default com.intellij.psi.PsiElement shorten(org.jetbrains.kotlin.psi.KtElement element) { return element; }
}
