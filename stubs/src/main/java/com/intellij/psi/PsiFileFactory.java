// Stand-in for the host platform's PsiFileFactory.
package com.intellij.psi;

public abstract class PsiFileFactory {

  public static PsiFileFactory getInstance(com.intellij.openapi.project.Project project) { return new PsiFileFactory() { }; }

  public PsiFile createFileFromText(String name, com.intellij.openapi.fileTypes.FileType fileType, CharSequence text) { throw new UnsupportedOperationException("the stand-in host parses no files: " + name); }

  public PsiFile createFileFromText(String name, com.intellij.lang.Language language, CharSequence text) { throw new UnsupportedOperationException("the stand-in host parses no files: " + name); }
}
