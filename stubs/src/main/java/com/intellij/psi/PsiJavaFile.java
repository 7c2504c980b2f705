// Stand-in for the host platform's PsiJavaFile.
package com.intellij.psi;

public interface PsiJavaFile extends PsiClassOwner {

  default PsiImportList getImportList() { return null; }

  default PsiJavaModule getModuleDeclaration() { return null; }
}
