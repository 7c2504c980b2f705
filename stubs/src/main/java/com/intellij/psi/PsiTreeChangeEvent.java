// Stand-in for the host platform's PsiTreeChangeEvent: which element of which file changed.
package com.intellij.psi;

public class PsiTreeChangeEvent extends java.util.EventObject {
  private final PsiFile file;
  private final PsiElement parent;
  private final PsiElement child;

  public PsiTreeChangeEvent(PsiManager manager, PsiFile file, PsiElement parent, PsiElement child) {
    super(manager);
    this.file = file;
    this.parent = parent;
    this.child = child;
  }

  public PsiFile getFile() { return file; }

  public PsiElement getParent() { return parent; }

  public PsiElement getChild() { return child; }

  public PsiElement getElement() { return child != null ? child : parent; }
}
