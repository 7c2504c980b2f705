// Stand-in for the host platform's TemplateLanguageFileViewProvider: the trees of a template file and its data language.
package com.intellij.psi.templateLanguages;

public interface TemplateLanguageFileViewProvider extends com.intellij.psi.FileViewProvider {
  com.intellij.lang.Language getTemplateDataLanguage();
}
