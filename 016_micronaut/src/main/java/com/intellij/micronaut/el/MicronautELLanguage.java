package com.intellij.micronaut.el;

import com.intellij.lang.Language;

/**
 * Micronaut's expression language, written as {@code #{ ... }} in annotation values.
 */
public final class MicronautELLanguage extends Language {
  /**
   * The one instance; every token type in MnLexerElementTypes belongs to it.
   */
  public static final MicronautELLanguage INSTANCE = new MicronautELLanguage();

  private MicronautELLanguage() {
    // Language IDs must be unique among registered languages.
    super("MicronautEL");
  }
}
