// Stand-in for the host platform's TextOccurrence: where a searched word occurs: a leaf element and the offset in it.
package com.intellij.model.search;

import com.intellij.psi.PsiElement;

public interface TextOccurrence {
  PsiElement getElement();

  int getOffsetInElement();
}
