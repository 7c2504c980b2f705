// Stand-in for the host platform's LanguageServicePopupSection: where the language services widget lists an item.
package com.intellij.platform.lang.lsWidget;

public enum LanguageServicePopupSection {
  ForCurrentFile
}
