// Stand-in for the host platform's UITheme: a named UI theme and the editor scheme it comes with.
package com.intellij.ide.ui;

public class UITheme {
  private final String name;
  private final String editorScheme;

  public UITheme(String name, String editorScheme) {
    this.name = name;
    this.editorScheme = editorScheme;
  }

  public String getName() { return name; }

  public String getEditorScheme() { return editorScheme; }
}
