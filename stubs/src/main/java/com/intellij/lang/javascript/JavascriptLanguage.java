// Stand-in for the JavaScript plug-in's JavascriptLanguage.
package com.intellij.lang.javascript;

import com.intellij.lang.Language;

public class JavascriptLanguage extends Language {
  public static final JavascriptLanguage INSTANCE = new JavascriptLanguage();

  protected JavascriptLanguage() { super("JavaScript"); }
}
