// Stand-in for the host's JSON plug-in's JsonLanguage.
package com.intellij.json;

public class JsonLanguage extends com.intellij.lang.Language {
  public static final JsonLanguage INSTANCE = new JsonLanguage();

  protected JsonLanguage() { super("JSON"); }
}
