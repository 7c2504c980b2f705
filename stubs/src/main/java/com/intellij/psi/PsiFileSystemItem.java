// Stand-in for the host platform's PsiFileSystemItem.
package com.intellij.psi;

public interface PsiFileSystemItem extends NavigatablePsiElement {

  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return null; }

  default boolean isDirectory() { return false; }
}
