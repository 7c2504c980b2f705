// Stand-in for the host platform's EditorColorsManager: the colour scheme in use.
package com.intellij.openapi.editor.colors;

public class EditorColorsManager {
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  private final EditorColorsScheme globalScheme = new EditorColorsScheme() { };

  public static EditorColorsManager getInstance() { return INSTANCE; }

  /** Told when the global scheme changes. */
  public static final com.intellij.util.messages.Topic<EditorColorsListener> TOPIC =
    com.intellij.util.messages.Topic.create("global scheme change", EditorColorsListener.class);

  public EditorColorsScheme getGlobalScheme() { return globalScheme; }
}
