// Stand-in for the host platform's PsiCodeBlock: the statements between braces.
package com.intellij.psi;

public interface PsiCodeBlock extends PsiElement {
  default PsiStatement[] getStatements() { return new PsiStatement[0]; }

  default PsiElement getLBrace() { return null; }

  default PsiElement getRBrace() { return null; }
}
