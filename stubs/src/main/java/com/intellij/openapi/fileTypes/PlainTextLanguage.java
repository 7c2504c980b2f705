// Stand-in for the host platform's PlainTextLanguage.
package com.intellij.openapi.fileTypes;

public class PlainTextLanguage extends com.intellij.lang.Language {
  public static final PlainTextLanguage INSTANCE = new PlainTextLanguage();

  private PlainTextLanguage() { super("TEXT"); }
}
