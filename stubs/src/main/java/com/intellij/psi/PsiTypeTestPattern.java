// Stand-in for the host platform's PsiTypeTestPattern.
package com.intellij.psi;

public interface PsiTypeTestPattern extends PsiPattern {
  default PsiTypeElement getCheckType() { return null; }
}
