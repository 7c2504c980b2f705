// Stand-in for the host's graph API: YLabel, a label of a graph node or edge and its placement constants.
package com.intellij.openapi.graph.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import javax.swing.Icon;

public class YLabel {
  public static final byte CENTER_TEXT_POSITION = 1;
  public static final byte RIGHT_TEXT_POSITION = 2;
  public static final byte AUTOSIZE_NONE = 0;
  public static final byte AUTOSIZE_CONTENT = 1;

  private Color backgroundColor;
  private Color textColor;
  private Font font;
  private byte horizontalTextPosition = CENTER_TEXT_POSITION;
  private byte verticalTextPosition = CENTER_TEXT_POSITION;
  private byte autoSizePolicy = AUTOSIZE_NONE;
  private byte iconTextGap;
  private boolean underlinedTextEnabled;
  private Icon icon;
  private Insets insets;
  private String text = "";

  public Color getBackgroundColor() { return backgroundColor; }
  public void setBackgroundColor(Color color) { backgroundColor = color; }
  public Color getTextColor() { return textColor; }
  public void setTextColor(Color color) { textColor = color; }
  public Font getFont() { return font; }
  public void setFont(Font font) { this.font = font; }
  public byte getHorizontalTextPosition() { return horizontalTextPosition; }
  public void setHorizontalTextPosition(byte position) { horizontalTextPosition = position; }
  public byte getVerticalTextPosition() { return verticalTextPosition; }
  public void setVerticalTextPosition(byte position) { verticalTextPosition = position; }
  public byte getAutoSizePolicy() { return autoSizePolicy; }
  public void setAutoSizePolicy(byte policy) { autoSizePolicy = policy; }
  public byte getIconTextGap() { return iconTextGap; }
  public void setIconTextGap(byte gap) { iconTextGap = gap; }
  public boolean isUnderlinedTextEnabled() { return underlinedTextEnabled; }
  public void setUnderlinedTextEnabled(boolean enabled) { underlinedTextEnabled = enabled; }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { this.icon = icon; }
  public Insets getInsets() { return insets; }
  public void setInsets(Insets insets) { this.insets = insets; }
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
}
