// Stand-in for the host platform's IdeView.
package com.intellij.ide;

public interface IdeView {

  default com.intellij.psi.PsiDirectory[] getDirectories() { return new com.intellij.psi.PsiDirectory[0]; }

  default com.intellij.psi.PsiDirectory getOrChooseDirectory() {
    com.intellij.psi.PsiDirectory[] directories = getDirectories();
    return directories.length == 1 ? directories[0] : null;
  }

  default void selectElement(com.intellij.psi.PsiElement element) { }
}
