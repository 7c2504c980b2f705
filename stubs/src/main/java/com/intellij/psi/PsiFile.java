// Stand-in for the host platform's PsiFile.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {

  @Override
  default PsiFile getContainingFile() { return this; }

  /**
   * This stub finds no element at any offset, so findReferenceAt always gives null here.
   */
  default PsiElement findElementAt(int offset) { return null; }

  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  default PsiDirectory getContainingDirectory() { return null; }

  default PsiDirectory getParent() { return getContainingDirectory(); }

  default com.intellij.openapi.fileTypes.FileType getFileType() { return null; }

  /** The file that this one is a copy of (for completion), or this file. */
  default PsiFile getOriginalFile() { return this; }

  /** The trees of the file's text; a file of one language is its own only tree. */
  default FileViewProvider getViewProvider() {
    PsiFile file = this;
    return new FileViewProvider() {
      @Override
      public java.util.Set<com.intellij.lang.Language> getLanguages() { return java.util.Set.of(file.getLanguage()); }

      @Override
      public PsiManager getManager() { return file.getManager(); }

      @Override
      public com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return file.getVirtualFile(); }

      @Override
      public PsiFile getPsi(com.intellij.lang.Language language) { return file; }

      @Override
      public com.intellij.lang.Language getBaseLanguage() { return file.getLanguage(); }
    };
  }

  /** The reference at the offset, from the element there or its parents. */
  default PsiReference findReferenceAt(int offset) {
    for (PsiElement element = findElementAt(offset); element != null && element != this; element = element.getParent()) {
      int start = element.getTextRange().getStartOffset();
      for (PsiReference reference : element.getReferences()) {
        if (reference.getRangeInElement().shiftRight(start).contains(offset) || reference.getRangeInElement().shiftRight(start).getEndOffset() == offset) return reference;
      }
    }
    return null;
  }
}
