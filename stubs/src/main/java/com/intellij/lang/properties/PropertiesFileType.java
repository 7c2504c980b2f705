// Stand-in for the properties plug-in's PropertiesFileType: *.properties files; their charset is the default one.
package com.intellij.lang.properties;

import com.intellij.openapi.fileTypes.LanguageFileType;

public class PropertiesFileType extends LanguageFileType {
  public static final PropertiesFileType INSTANCE = new PropertiesFileType();

  private PropertiesFileType() { super(PropertiesLanguage.INSTANCE); }

  @Override
  public String getDefaultExtension() { return "properties"; }
}
