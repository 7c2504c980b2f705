// Stand-in for the host platform's SmartPsiElementPointer.
package com.intellij.psi;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();

  default PsiFile getContainingFile() { E element = getElement(); return element == null ? null : element.getContainingFile(); }

  default com.intellij.openapi.project.Project getProject() { E element = getElement(); return element == null ? null : element.getProject(); }

  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() { PsiFile file = getContainingFile(); return file == null ? null : file.getVirtualFile(); }

  /** The text range of the element, or null when it is gone. */
  default com.intellij.openapi.util.TextRange getRange() { E element = getElement(); return element == null ? null : element.getTextRange(); }
}
