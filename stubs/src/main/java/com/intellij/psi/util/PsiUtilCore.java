// Stand-in for the host platform's PsiUtilCore.
package com.intellij.psi.util;

public class PsiUtilCore {

  /** The virtual file of the element's file, or null. */
  public static com.intellij.openapi.vfs.VirtualFile getVirtualFile(com.intellij.psi.PsiElement element) {
    com.intellij.psi.PsiFile file = element == null ? null : element.getContainingFile();
    return file == null ? null : file.getVirtualFile();
  }

  /** The element's node type, or null. */
  public static com.intellij.psi.tree.IElementType getElementType(com.intellij.psi.PsiElement element) {
    return element == null || element.getNode() == null ? null : element.getNode().getElementType();
  }

  /** The PSI of the file or directory, or null. */
  public static com.intellij.psi.PsiFileSystemItem findFileSystemItem(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile file) {
    if (project == null || file == null) return null;
    return file.isDirectory() ? com.intellij.psi.PsiManager.getInstance(project).findDirectory(file) : com.intellij.psi.PsiManager.getInstance(project).findFile(file);
  }
}
