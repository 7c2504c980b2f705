// Stand-in for the host's graph API: YLabel, a label of a graph node or edge and its placement constants.
package com.intellij.openapi.graph.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import javax.swing.Icon;

public interface YLabel {
  byte CENTER_TEXT_POSITION = 1;
  byte RIGHT_TEXT_POSITION = 2;
  byte AUTOSIZE_NONE = 0;
  byte AUTOSIZE_CONTENT = 1;

  Color getBackgroundColor();
  void setBackgroundColor(Color color);
  Color getTextColor();
  void setTextColor(Color color);
  Font getFont();
  void setFont(Font font);
  byte getHorizontalTextPosition();
  void setHorizontalTextPosition(byte position);
  byte getVerticalTextPosition();
  void setVerticalTextPosition(byte position);
  byte getAutoSizePolicy();
  void setAutoSizePolicy(byte policy);
  byte getIconTextGap();
  void setIconTextGap(byte gap);
  boolean isUnderlinedTextEnabled();
  void setUnderlinedTextEnabled(boolean enabled);
  Icon getIcon();
  void setIcon(Icon icon);
  Insets getInsets();
  void setInsets(Insets insets);
  String getText();
  void setText(String text);
}
