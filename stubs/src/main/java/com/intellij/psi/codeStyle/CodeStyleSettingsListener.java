// Stand-in for the host platform's CodeStyleSettingsListener: told when code style settings change.
package com.intellij.psi.codeStyle;

public interface CodeStyleSettingsListener {
  void codeStyleSettingsChanged(CodeStyleSettingsChangeEvent event);
}
