// Stand-in for the host platform's TextAttributes: colours and font style of a text range.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;

public class TextAttributes {
  private Color foregroundColor;
  private Color backgroundColor;
  private Color effectColor;
  private EffectType effectType;
  private int fontType;

  public TextAttributes() { }

  public TextAttributes(Color foregroundColor, Color backgroundColor, Color effectColor, EffectType effectType, int fontType) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.effectColor = effectColor;
    this.effectType = effectType;
    this.fontType = fontType;
  }

  public Color getForegroundColor() { return foregroundColor; }

  public void setForegroundColor(Color color) { foregroundColor = color; }

  public Color getBackgroundColor() { return backgroundColor; }

  public void setBackgroundColor(Color color) { backgroundColor = color; }

  public Color getEffectColor() { return effectColor; }

  public void setEffectColor(Color color) { effectColor = color; }

  public EffectType getEffectType() { return effectType; }

  public void setEffectType(EffectType effectType) { this.effectType = effectType; }

  public int getFontType() { return fontType; }

  public void setFontType(int fontType) { this.fontType = fontType; }

  public boolean isBold() { return (fontType & Font.BOLD) != 0; }

  public boolean isItalic() { return (fontType & Font.ITALIC) != 0; }
}
