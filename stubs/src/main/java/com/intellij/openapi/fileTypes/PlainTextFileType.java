// Stand-in for the host platform's PlainTextFileType.
package com.intellij.openapi.fileTypes;

public class PlainTextFileType extends LanguageFileType {
  public static final PlainTextFileType INSTANCE = new PlainTextFileType();

  private PlainTextFileType() { super(PlainTextLanguage.INSTANCE); }

  @Override
  public String getName() { return "PLAIN_TEXT"; }

  @Override
  public String getDefaultExtension() { return "txt"; }
}
