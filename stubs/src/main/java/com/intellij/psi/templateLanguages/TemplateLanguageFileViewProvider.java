// Stand-in for the host platform's TemplateLanguageFileViewProvider.
package com.intellij.psi.templateLanguages;

public interface TemplateLanguageFileViewProvider {
}
