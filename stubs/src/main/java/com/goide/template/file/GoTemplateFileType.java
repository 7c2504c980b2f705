// Stand-in for the host's Go template plug-in's GoTemplateFileType: the file type of Go templates.
package com.goide.template.file;

import com.intellij.openapi.fileTypes.LanguageFileType;

public class GoTemplateFileType extends LanguageFileType {
  public static final GoTemplateFileType INSTANCE = new GoTemplateFileType();

  private GoTemplateFileType() { super(com.goide.template.GoTemplateLanguage.INSTANCE); }

  @Override
  public String getName() { return "Go Template"; }

  @Override
  public String getDescription() { return "Go template"; }

  @Override
  public String getDefaultExtension() { return "gotmpl"; }
}
