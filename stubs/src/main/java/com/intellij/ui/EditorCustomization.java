// Stand-in for the host platform's EditorCustomization: sets an editor up when it is made.
package com.intellij.ui;

public interface EditorCustomization {
  void customize(com.intellij.openapi.editor.ex.EditorEx editor);
}
