// Stand-in for the host platform's LocalSearchScope: a scope of given elements.
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;

public class LocalSearchScope extends SearchScope {
  private final PsiElement[] scope;

  public LocalSearchScope(PsiElement... scope) { this.scope = scope; }

  public PsiElement[] getScope() { return scope; }

  /** Whether one of the elements is in the file. */
  public boolean contains(com.intellij.openapi.vfs.VirtualFile file) {
    for (PsiElement element : scope) {
      com.intellij.psi.PsiFile psiFile = element.getContainingFile();
      if (psiFile != null && file.equals(psiFile.getVirtualFile())) return true;
    }
    return false;
  }
}
