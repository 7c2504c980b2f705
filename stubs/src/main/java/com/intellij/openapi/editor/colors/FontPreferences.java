// Stand-in for the host platform's FontPreferences: the editor's font family, its sub-families and sizes.
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  public static final FontPreferences DEFAULT = new FontPreferences(java.awt.Font.MONOSPACED, 13f);

  private final String fontFamily;
  private final float size;

  public FontPreferences(String fontFamily, float size) {
    this.fontFamily = fontFamily;
    this.size = size;
  }

  public String getFontFamily() { return fontFamily; }

  public String getRegularSubFamily() { return null; }

  public String getBoldSubFamily() { return null; }

  /** The size of [family]'s font. */
  public float getSize2D(String family) { return size; }
}
