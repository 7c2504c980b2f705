// Stand-in for the host platform's SimpleTextAttributes.
package com.intellij.ui;
import java.awt.Color;

public final class SimpleTextAttributes {
  public static final int STYLE_PLAIN = 0;
  public static final int STYLE_BOLD = 1;
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes(STYLE_BOLD, null);
  public static final int STYLE_ITALIC = 2;
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes LINK_PLAIN_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.BLUE);
  /**
   * In this stub this is plain style, while the platform's small attributes use a smaller font.
   */
  public static final SimpleTextAttributes GRAY_SMALL_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_SMALL_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_ITALIC_ATTRIBUTES = new SimpleTextAttributes(STYLE_ITALIC, Color.GRAY);

  private final int myStyle;
  private final Color myFgColor;

  /**
   * This stub drops bgColor and waveColor, which the platform class keeps and paints.
   */
  public SimpleTextAttributes(Color bgColor, Color fgColor, Color waveColor, int style) { this(style, fgColor); }

  public SimpleTextAttributes(int style, Color fgColor) {
    myStyle = style;
    myFgColor = fgColor;
  }

  public int getStyle() { return myStyle; }

  public Color getFgColor() { return myFgColor; }

  public static final SimpleTextAttributes REGULAR_ITALIC_ATTRIBUTES = new SimpleTextAttributes(STYLE_ITALIC, null);

  /** The same look as editor text attributes. */
  public com.intellij.openapi.editor.markup.TextAttributes toTextAttributes() {
    com.intellij.openapi.editor.markup.TextAttributes attributes = new com.intellij.openapi.editor.markup.TextAttributes();
    attributes.setForegroundColor(myFgColor);
    attributes.setFontType(myStyle);
    return attributes;
  }

  public static final int STYLE_UNDERLINE = 4;

  public static final SimpleTextAttributes LINK_ATTRIBUTES = new SimpleTextAttributes(STYLE_UNDERLINE, java.awt.Color.BLUE);

  public static final SimpleTextAttributes SIMPLE_CELL_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);

  public static final SimpleTextAttributes ERROR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, java.awt.Color.RED);

  public static final int STYLE_STRIKEOUT = 8;

  public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, java.awt.Color.GRAY);

  /** These attributes with another style (-1 keeps it) and foreground (null keeps it); the stand-in has no other colours. */
  public SimpleTextAttributes derive(int style, java.awt.Color fg, java.awt.Color bg, java.awt.Color wave) {
    return new SimpleTextAttributes(style == -1 ? myStyle : style, fg != null ? fg : myFgColor);
  }
}
