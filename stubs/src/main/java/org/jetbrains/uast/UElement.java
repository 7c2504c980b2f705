// Stand-in for the host platform's UAST UElement.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UElement {

  default UElement getUastParent() { return null; }

  default PsiElement getSourcePsi() { return null; }

  default PsiElement getJavaPsi() { return null; }
}
