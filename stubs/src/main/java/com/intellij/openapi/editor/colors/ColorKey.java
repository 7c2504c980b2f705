// Stand-in for the host platform's ColorKey: a named colour of the editor colour scheme, with its default.
package com.intellij.openapi.editor.colors;

import java.awt.Color;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ColorKey {
  private static final Map<String, ColorKey> KEYS = new ConcurrentHashMap<>();
  private final String externalName;
  private final Color defaultColor;

  private ColorKey(String externalName, Color defaultColor) {
    this.externalName = externalName;
    this.defaultColor = defaultColor;
  }

  public static ColorKey createColorKey(String externalName) { return createColorKey(externalName, null); }

  public static ColorKey createColorKey(String externalName, Color defaultColor) {
    return KEYS.computeIfAbsent(externalName, name -> new ColorKey(name, defaultColor));
  }

  public String getExternalName() { return externalName; }

  public Color getDefaultColor() { return defaultColor; }

  @Override
  public String toString() { return externalName; }
}
