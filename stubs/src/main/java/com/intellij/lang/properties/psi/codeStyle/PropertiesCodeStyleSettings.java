// Stand-in for the properties plug-in's PropertiesCodeStyleSettings: the key-value delimiter of the project.
package com.intellij.lang.properties.psi.codeStyle;

import com.intellij.openapi.project.Project;

public class PropertiesCodeStyleSettings {
  private static final PropertiesCodeStyleSettings DEFAULT = new PropertiesCodeStyleSettings();

  public static PropertiesCodeStyleSettings getInstance(Project project) { return DEFAULT; }

  /**
   * Always '=' here, for any project; the plug-in returns the delimiter set in the project's
   * properties code style.
   */
  public char getDelimiter() { return '='; }
}
