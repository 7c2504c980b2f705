// Stand-in for the host platform's DocumentationProvider: the quick documentation of elements.
package com.intellij.lang.documentation;

import com.intellij.psi.PsiElement;

public interface DocumentationProvider {
  default String generateDoc(PsiElement element, PsiElement originalElement) { return null; }
}
