// Stand-in for the host platform's CodeStyleSettingsManager.
package com.intellij.psi.codeStyle;

public class CodeStyleSettingsManager {
  private static final CodeStyleSettingsManager INSTANCE = new CodeStyleSettingsManager();

  public static CodeStyleSettingsManager getInstance() { return INSTANCE; }

  /** A copy of the settings, to change for a while. */
  public CodeStyleSettings cloneSettings(CodeStyleSettings settings) { return settings.clone(); }
}
