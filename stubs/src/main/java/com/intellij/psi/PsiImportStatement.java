// Stand-in for the host platform's PsiImportStatement.
package com.intellij.psi;

public interface PsiImportStatement extends PsiElement {
  default String getQualifiedName() { return null; }

  default boolean isOnDemand() { return false; }
}
