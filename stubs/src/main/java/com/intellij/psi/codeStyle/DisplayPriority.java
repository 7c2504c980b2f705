// Stand-in for the host platform's DisplayPriority: where a settings page is listed.
package com.intellij.psi.codeStyle;

public enum DisplayPriority {
  GENERAL_SETTINGS, FONT_SETTINGS, COMMON_SETTINGS, CODE_SETTINGS, KEY_LANGUAGE_SETTINGS, LANGUAGE_SETTINGS, OTHER_SETTINGS
}
