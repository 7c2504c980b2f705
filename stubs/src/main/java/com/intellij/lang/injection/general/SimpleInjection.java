// Stand-in for the host platform's SimpleInjection: an injection of a language with a fixed prefix and suffix.
package com.intellij.lang.injection.general;

import com.intellij.lang.Language;

public class SimpleInjection implements Injection {
  private final Language language;
  private final String prefix;
  private final String suffix;
  private final String supportId;

  public SimpleInjection(Language language, String prefix, String suffix, String supportId) {
    this.language = language;
    this.prefix = prefix;
    this.suffix = suffix;
    this.supportId = supportId;
  }

  @Override
  public String getInjectedLanguageId() { return language.getID(); }

  @Override
  public Language getInjectedLanguage() { return language; }

  @Override
  public String getPrefix() { return prefix; }

  @Override
  public String getSuffix() { return suffix; }

  @Override
  public String getSupportId() { return supportId; }
}
