// Stand-in for the host platform's LeafOccurrence: where a searched word occurs: the element searched in, the leaf the
// word starts in, and the word's offset in that leaf.
package com.intellij.model.search;

import com.intellij.psi.PsiElement;

public record LeafOccurrence(PsiElement scope, PsiElement start, int offsetInStart) {
  public PsiElement getScope() { return scope; }

  public PsiElement getStart() { return start; }

  public int getOffsetInStart() { return offsetInStart; }
}
