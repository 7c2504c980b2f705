// Stand-in for the host platform's EditorSettingsProvider: sets up an editor an EditorTextField makes.
package com.intellij.ui;

@FunctionalInterface
public interface EditorSettingsProvider {
  void customizeSettings(com.intellij.openapi.editor.ex.EditorEx editor);
}
