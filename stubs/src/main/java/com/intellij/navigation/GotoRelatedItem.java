// Stand-in for the host platform's GotoRelatedItem: an item of the "related symbol" navigation.
package com.intellij.navigation;

import com.intellij.psi.PsiElement;

public class GotoRelatedItem {
  private final PsiElement element;

  public GotoRelatedItem(PsiElement element) { this.element = element; }

  public PsiElement getElement() { return element; }
}
