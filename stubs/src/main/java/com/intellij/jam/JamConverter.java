// Stand-in for the host platform's JamConverter: turns an annotation string value into its model value and references.
package com.intellij.jam;

import com.intellij.psi.PsiReference;

public abstract class JamConverter<T> {
  public abstract T fromString(String s, JamStringAttributeElement<T> context);

  public PsiReference[] createReferences(JamStringAttributeElement<T> context) { return PsiReference.EMPTY_ARRAY; }

  /** The references of the attribute's value, hosted by the string literal. */
  public PsiReference[] createReferences(JamStringAttributeElement<T> context, com.intellij.psi.PsiLanguageInjectionHost injectionHost) {
    return createReferences(context);
  }
}
