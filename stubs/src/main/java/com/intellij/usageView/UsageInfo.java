// Stand-in for the host platform's UsageInfo: a usage found at a PSI element.
package com.intellij.usageView;

import com.intellij.psi.PsiElement;

public class UsageInfo {
  private final PsiElement element;

  public UsageInfo(PsiElement element) { this.element = element; }

  public PsiElement getElement() { return element; }
}
