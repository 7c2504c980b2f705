// Stand-in for the host platform's UAST helpers on elements, as Java sees them (the facade of UElement.kt).
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public final class UElementKt {
  private UElementKt() { }

  /** The source PSI of the element, or null. */
  public static PsiElement getSourcePsiElement(UElement element) { return element == null ? null : element.getSourcePsi(); }
}
