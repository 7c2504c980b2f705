// Stand-in for the host platform's MessageType.
package com.intellij.openapi.ui;

public class MessageType {
  public static final MessageType INFO = new MessageType("INFO", new java.awt.Color(0xE6EEF7));
  public static final MessageType WARNING = new MessageType("WARNING", new java.awt.Color(0xF9F4E8));
  public static final MessageType ERROR = new MessageType("ERROR", new java.awt.Color(0xFFEBEB));

  private final String name;
  private final java.awt.Color popupBackground;

  public MessageType() { this("INFO", INFO.popupBackground); }

  private MessageType(String name, java.awt.Color popupBackground) {
    this.name = name;
    this.popupBackground = popupBackground;
  }

  /** The background of a balloon of this type. */
  public java.awt.Color getPopupBackground() { return popupBackground; }

  @Override
  public String toString() { return name; }
}
