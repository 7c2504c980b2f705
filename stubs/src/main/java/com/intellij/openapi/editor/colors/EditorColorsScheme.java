// Stand-in for the host platform's EditorColorsScheme: the colours the editor and diagrams paint with.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public interface EditorColorsScheme {
  default Color getColor(ColorKey key) { return key.getDefaultColor(); }

  default Color getDefaultBackground() { return Color.WHITE; }

  default Color getDefaultForeground() { return Color.BLACK; }

  /** The attributes that the scheme gives the key; the stand-in scheme has none of its own. */
  default com.intellij.openapi.editor.markup.TextAttributes getAttributes(TextAttributesKey key) { return null; }

  default String getName() { return "Default"; }

  /** The fonts of the editor: the stand-in scheme uses the platform's monospaced font. */
  default FontPreferences getFontPreferences() { return FontPreferences.DEFAULT; }
}
