// Stand-in for the host platform's PsiFileFactory.
package com.intellij.psi;

public abstract class PsiFileFactory {

  private com.intellij.openapi.project.Project project;

  public static PsiFileFactory getInstance(com.intellij.openapi.project.Project project) {
    PsiFileFactory factory = new PsiFileFactory() { };
    factory.project = project;
    return factory;
  }

  public PsiFile createFileFromText(String name, com.intellij.openapi.fileTypes.FileType fileType, CharSequence text, long modificationStamp, boolean eventSystemEnabled) {
    return createFileFromText(name, fileType, text);
  }

  /**
   * Always throws here, while the platform parses the text by its file type.
   */
  public PsiFile createFileFromText(String name, com.intellij.openapi.fileTypes.FileType fileType, CharSequence text) { throw new UnsupportedOperationException("the stand-in host parses no files: " + name); }

  /** Parses the text with the parser definition of the language; languages without one are not parsed. */
  public PsiFile createFileFromText(String name, com.intellij.lang.Language language, CharSequence text) {
    com.intellij.lang.ParserDefinition definition = com.intellij.lang.LanguageParserDefinitions.INSTANCE.forLanguage(language);
    if (definition == null) throw new UnsupportedOperationException("the stand-in host has no parser for " + language + ": " + name);
    return definition.createFile(new SingleRootFileViewProvider(PsiManager.getInstance(project), new com.intellij.testFramework.LightVirtualFile(name, text)));
  }

  /** A file in the language with the text, named "dummy" with the language's default extension. */
  public PsiFile createFileFromText(com.intellij.lang.Language language, CharSequence text) {
    return createFileFromText("dummy." + (language.getAssociatedFileType() == null ? "txt" : language.getAssociatedFileType().getDefaultExtension()), language, text);
  }
}
