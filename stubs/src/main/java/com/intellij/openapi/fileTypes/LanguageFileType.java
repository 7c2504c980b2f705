// Stand-in for the host platform's LanguageFileType: a file type whose files are in one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  private final Language language;
  private final boolean secondary;

  protected LanguageFileType(Language language) { this(language, false); }

  protected LanguageFileType(Language language, boolean secondary) {
    this.language = language;
    this.secondary = secondary;
  }

  public final Language getLanguage() { return language; }

  public boolean isSecondary() { return secondary; }

  @Override
  public String getName() { return language.getID(); }

  @Override
  public String getDisplayName() { return language.getDisplayName(); }
}
