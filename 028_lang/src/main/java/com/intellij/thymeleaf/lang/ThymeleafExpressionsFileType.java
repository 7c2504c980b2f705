package com.intellij.thymeleaf.lang;

import com.intellij.openapi.fileTypes.LanguageFileType;

/**
 * File type of the injected Thymeleaf expression fragments.
 */
public final class ThymeleafExpressionsFileType extends LanguageFileType {
  /**
   * The single shared instance; the private constructor allows no other.
   */
  public static final ThymeleafExpressionsFileType INSTANCE = new ThymeleafExpressionsFileType();

  private ThymeleafExpressionsFileType() {
    super(ThymeleafExpressionsLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    // Matches the ID of ThymeleafExpressionsLanguage.
    return "ThymeleafExpressions";
  }

  @Override
  public String getDescription() {
    return "Thymeleaf expressions";
  }
}
