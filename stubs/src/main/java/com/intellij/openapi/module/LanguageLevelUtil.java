// Stand-in for the host platform's LanguageLevelUtil: the stand-in host has no module settings, so no module sets
// its own language level.
package com.intellij.openapi.module;

public final class LanguageLevelUtil {
  private LanguageLevelUtil() { }

  public static com.intellij.pom.java.LanguageLevel getCustomLanguageLevel(Module module) { return null; }
}
