// Stand-in for the host platform's PsiElementVisitor.
package com.intellij.psi;

public abstract class PsiElementVisitor {
  public void visitElement(PsiElement element) { }

  public void visitFile(PsiFile file) { visitElement(file); }

  /** A visitor that does nothing. */
  public static final PsiElementVisitor EMPTY_VISITOR = new PsiElementVisitor() { };
}
