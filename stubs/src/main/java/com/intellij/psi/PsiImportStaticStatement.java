// Stand-in for the host platform's PsiImportStaticStatement.
package com.intellij.psi;

public interface PsiImportStaticStatement extends PsiElement {
  default boolean isOnDemand() { return false; }

  default String getReferenceName() { return null; }

  default PsiJavaCodeReferenceElement getImportReference() { return null; }

  default PsiClass resolveTargetClass() { return null; }
}
