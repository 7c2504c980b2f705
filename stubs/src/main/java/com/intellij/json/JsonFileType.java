// Stand-in for the host's JSON plug-in's JsonFileType.
package com.intellij.json;

public class JsonFileType extends com.intellij.openapi.fileTypes.LanguageFileType {
  public static final JsonFileType INSTANCE = new JsonFileType();

  protected JsonFileType() { super(JsonLanguage.INSTANCE); }

  @Override
  public String getName() { return "JSON"; }

  @Override
  public String getDescription() { return "JSON"; }

  @Override
  public String getDefaultExtension() { return "json"; }
}
