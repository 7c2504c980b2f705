// Stand-in for the host platform's MessageType.
package com.intellij.openapi.ui;

public class MessageType {
  public static final MessageType INFO = new MessageType("INFO");
  public static final MessageType WARNING = new MessageType("WARNING");
  public static final MessageType ERROR = new MessageType("ERROR");

  private final String name;

  public MessageType() { this("INFO"); }

  private MessageType(String name) { this.name = name; }

  @Override
  public String toString() { return name; }
}
