// Stand-in for the host platform's UAST UElement.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UElement {

  default UElement getUastParent() { return null; }

  default PsiElement getSourcePsi() { return null; }

  default PsiElement getJavaPsi() { return null; }

  default com.intellij.lang.Language getLang() {
    PsiElement psi = getSourcePsi();
    return psi == null ? com.intellij.lang.Language.ANY : psi.getLanguage();
  }

  /** Shows the element to the visitor; unless the visitor says it is done with it, its children next. */
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) { visitor.visitElement(this); }

  /** The element that stands for this one in the source (a declaration's name identifier). */
  default UElement getUastAnchor() { return null; }
}
