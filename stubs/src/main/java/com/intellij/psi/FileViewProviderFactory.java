// Stand-in for the host platform's FileViewProviderFactory: makes the view provider of files of a file type.
package com.intellij.psi;

public interface FileViewProviderFactory {
  FileViewProvider createFileViewProvider(com.intellij.openapi.vfs.VirtualFile file, com.intellij.lang.Language language, PsiManager manager,
                                          boolean eventSystemEnabled);
}
