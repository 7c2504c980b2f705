// Stand-in for the host platform's PsiReference.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  default PsiElement getElement() { return null; }

  default PsiElement resolve() { return null; }

  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  default TextRange getRangeInElement() {
    PsiElement element = getElement();
    return new TextRange(0, element == null || element.getText() == null ? 0 : element.getText().length());
  }

  default String getCanonicalText() {
    PsiElement element = getElement();
    return element == null ? "" : getRangeInElement().substring(element.getText());
  }

  default boolean isSoft() { return false; }

  /** What completion offers where the reference is written. */
  default Object[] getVariants() { return new Object[0]; }

  default PsiElement bindToElement(PsiElement element) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
