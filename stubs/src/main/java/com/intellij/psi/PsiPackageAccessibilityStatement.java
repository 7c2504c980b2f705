// Stand-in for the host platform's PsiPackageAccessibilityStatement (exports and opens).
package com.intellij.psi;

public interface PsiPackageAccessibilityStatement extends PsiElement {
  default String getPackageName() { return null; }

  default PsiJavaCodeReferenceElement getPackageReference() { return null; }
}
