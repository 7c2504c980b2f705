// Stand-in for the host platform's LanguageLevelProjectExtension: the project's Java language level.
package com.intellij.openapi.roots;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.pom.java.LanguageLevel;

@Service(Service.Level.PROJECT)
public class LanguageLevelProjectExtension {
  /**
   * Always starts at JDK_17 here.
   */
  private LanguageLevel languageLevel = LanguageLevel.JDK_17;

  public static LanguageLevelProjectExtension getInstance(Project project) { return project.getService(LanguageLevelProjectExtension.class); }

  public LanguageLevel getLanguageLevel() { return languageLevel; }

  public void setLanguageLevel(LanguageLevel languageLevel) { this.languageLevel = languageLevel; }
}
