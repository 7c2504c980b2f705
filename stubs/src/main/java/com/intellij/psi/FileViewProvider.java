// Stand-in for the host platform's FileViewProvider.
package com.intellij.psi;

public interface FileViewProvider {

  /**
   * Fixed empty answers here; the host leaves these abstract.
   */
  default java.util.Set<com.intellij.lang.Language> getLanguages() { return java.util.Set.of(); }

  default PsiManager getManager() { return null; }

  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return null; }

  default CharSequence getContents() { return ""; }

  default PsiFile getPsi(com.intellij.lang.Language language) { return null; }

  default com.intellij.lang.Language getBaseLanguage() { return com.intellij.lang.Language.ANY; }

  default boolean hasLanguage(com.intellij.lang.Language language) { return getPsi(language) != null; }

  default com.intellij.openapi.fileTypes.FileType getFileType() { return getVirtualFile() == null ? null : getVirtualFile().getFileType(); }

  default PsiElement findElementAt(int offset, com.intellij.lang.Language language) {
    PsiFile psi = getPsi(language);
    return psi == null ? null : psi.findElementAt(offset);
  }
}
