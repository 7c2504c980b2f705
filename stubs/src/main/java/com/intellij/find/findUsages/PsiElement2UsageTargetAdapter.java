// Stand-in for the host platform's PsiElement2UsageTargetAdapter: a PSI element as the target of a usage search.
package com.intellij.find.findUsages;

import com.intellij.psi.PsiElement;
import com.intellij.usages.UsageTarget;

public class PsiElement2UsageTargetAdapter implements UsageTarget {
  private final PsiElement element;

  /**
   * The highlightUsages flag is ignored here, unlike in the platform's adapter.
   */
  public PsiElement2UsageTargetAdapter(PsiElement element, boolean highlightUsages) { this.element = element; }

  public PsiElement getElement() { return element; }

  @Override
  public boolean isValid() { return element.isValid(); }
}
