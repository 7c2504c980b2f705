/*
 * Converts Micronaut cache-name attributes by returning their text unchanged and attaching a
 * single CacheableNameReference to each attribute's literal.
 */
package com.intellij.micronaut.jam.cache

import com.intellij.jam.JamConverter
import com.intellij.jam.JamStringAttributeElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference

class MnCacheableNameConverter : JamConverter<String>() {
  override fun createReferences(context: JamStringAttributeElement<String>, injectionHost: PsiLanguageInjectionHost): Array<PsiReference> {
    return arrayOf<PsiReference>(
      CacheableNameReference(context, injectionHost)
    )
  }

  /**
   * A null input stays null.
   */
  override fun fromString(s: String?, context: JamStringAttributeElement<String>?): String? {
    return s
  }
}
