// Stand-in for the host platform's PsiDirectory.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {

  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];

  @Override
  default boolean isDirectory() { return true; }

  default PsiDirectory getParentDirectory() { return null; }

  default PsiDirectory[] getSubdirectories() { return EMPTY_ARRAY; }

  default PsiFile[] getFiles() { return PsiFile.EMPTY_ARRAY; }

  default PsiFile findFile(String name) {
    for (PsiFile file : getFiles()) {
      if (name.equals(file.getName())) return file;
    }
    return null;
  }

  default PsiDirectory findSubdirectory(String name) {
    for (PsiDirectory directory : getSubdirectories()) {
      if (name.equals(directory.getName())) return directory;
    }
    return null;
  }

  /**
   * Always throws here, while the platform creates the subdirectory.
   */
  default PsiDirectory createSubdirectory(String name) { throw new UnsupportedOperationException("the stand-in has no file system to change"); }

  /** Creates an empty file of this name in the directory. */
  default PsiFile createFile(String name) { throw new UnsupportedOperationException("the stand-in has no file system to change"); }
}
