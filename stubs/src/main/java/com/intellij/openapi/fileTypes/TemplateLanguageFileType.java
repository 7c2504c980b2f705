// Stand-in for the host platform's TemplateLanguageFileType.
package com.intellij.openapi.fileTypes;

public interface TemplateLanguageFileType {
}
