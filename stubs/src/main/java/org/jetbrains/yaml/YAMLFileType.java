// Stand-in for the host's YAML plug-in's YAMLFileType.
package org.jetbrains.yaml;

import com.intellij.openapi.fileTypes.LanguageFileType;

public class YAMLFileType extends LanguageFileType {
  public static final YAMLFileType YML = new YAMLFileType();

  private YAMLFileType() { super(YAMLLanguage.INSTANCE); }

  @Override
  public String getName() { return "YAML"; }

  @Override
  public String getDescription() { return "YAML"; }

  @Override
  public String getDefaultExtension() { return "yaml"; }
}
