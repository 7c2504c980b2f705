// Stand-in for the host platform's Language: an id and an optional base language.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> BY_ID = new ConcurrentHashMap<>();

  public static final Language ANY = new Language("") { };

  private final String id;
  private final Language baseLanguage;

  protected Language(String id) { this(null, id); }

  protected Language(Language baseLanguage, String id) {
    this.baseLanguage = baseLanguage;
    this.id = id;
    // A repeated id keeps the first language here; the platform throws instead.
    BY_ID.putIfAbsent(id, this);
  }

  public static Language findLanguageByID(String id) { return id == null ? null : BY_ID.get(id); }

  public String getID() { return id; }

  public String getDisplayName() { return id; }

  public Language getBaseLanguage() { return baseLanguage; }

  public boolean isKindOf(Language another) {
    for (Language l = this; l != null; l = l.getBaseLanguage()) {
      if (l.equals(another)) return true;
    }
    return false;
  }

  @Override
  public String toString() { return "Language: " + id; }

  /** The file type of the language's files; the stand-in host registers none. */
  public com.intellij.openapi.fileTypes.LanguageFileType getAssociatedFileType() { return null; }


}
