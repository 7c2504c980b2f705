package com.intellij.thymeleaf.lang;

import com.intellij.lang.Language;

/**
 * The Thymeleaf expression language, injected into Thymeleaf attribute values.
 */
public final class ThymeleafExpressionsLanguage extends Language {
  public static final ThymeleafExpressionsLanguage INSTANCE = new ThymeleafExpressionsLanguage();

  private ThymeleafExpressionsLanguage() {
    // The ID this language is registered under; INSTANCE is the only one created.
    super("ThymeleafExpressions");
  }
}
