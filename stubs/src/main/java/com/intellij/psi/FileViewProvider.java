// Stand-in for the host platform's FileViewProvider.
package com.intellij.psi;

public interface FileViewProvider {

  default java.util.Set<com.intellij.lang.Language> getLanguages() { return java.util.Set.of(); }

  default PsiManager getManager() { return null; }

  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return null; }

  default CharSequence getContents() { return ""; }
}
