// Stand-in for the host platform's PsiImportList: the imports of a Java file.
package com.intellij.psi;

public interface PsiImportList extends PsiElement {
  default PsiImportStatement[] getImportStatements() { return new PsiImportStatement[0]; }

  default PsiImportStaticStatement[] getImportStaticStatements() { return new PsiImportStaticStatement[0]; }
}
