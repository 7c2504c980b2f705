// Stand-in for the host platform's EditorColors: the colour keys of editor parts.
package com.intellij.openapi.editor.colors;

public class EditorColors {
  public static final ColorKey GUTTER_BACKGROUND = ColorKey.createColorKey("GUTTER_BACKGROUND");
}
