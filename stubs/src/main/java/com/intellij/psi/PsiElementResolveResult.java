// Stand-in for the host platform's PsiElementResolveResult: a resolve result holding one element.
package com.intellij.psi;

import java.util.Collection;

public class PsiElementResolveResult extends ResolveResult {
  private final PsiElement myElement;

  public PsiElementResolveResult(PsiElement element) { myElement = element; }

  @Override
  public PsiElement getElement() { return myElement; }

  public static ResolveResult[] createResults(PsiElement... elements) {
    ResolveResult[] results = new ResolveResult[elements.length];
    for (int i = 0; i < elements.length; i++) results[i] = new PsiElementResolveResult(elements[i]);
    return results;
  }

  public static ResolveResult[] createResults(Collection<? extends PsiElement> elements) {
    return createResults(elements.toArray(PsiElement.EMPTY_ARRAY));
  }
}
