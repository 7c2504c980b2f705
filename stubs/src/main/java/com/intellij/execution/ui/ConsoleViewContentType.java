// Stand-in for the host platform's ConsoleViewContentType: a named kind of console text and its attributes.
package com.intellij.execution.ui;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

public class ConsoleViewContentType {
  public static final ConsoleViewContentType NORMAL_OUTPUT = new ConsoleViewContentType("NORMAL_OUTPUT", new TextAttributes());
  public static final ConsoleViewContentType ERROR_OUTPUT =
    new ConsoleViewContentType("ERROR_OUTPUT", new TextAttributes(Color.RED, null, null, null, java.awt.Font.PLAIN));
  public static final ConsoleViewContentType SYSTEM_OUTPUT =
    new ConsoleViewContentType("SYSTEM_OUTPUT", new TextAttributes(Color.GRAY, null, null, null, java.awt.Font.PLAIN));

  private final String name;
  private final TextAttributes attributes;

  public ConsoleViewContentType(String name, TextAttributes attributes) {
    this.name = name;
    this.attributes = attributes;
  }

  public TextAttributes getAttributes() { return attributes; }

  /** The kind of console text for the output of a process stream. */
  public static ConsoleViewContentType getConsoleViewType(com.intellij.openapi.util.Key<?> processOutputType) {
    if (processOutputType == com.intellij.execution.process.ProcessOutputTypes.STDERR) return ERROR_OUTPUT;
    if (processOutputType == com.intellij.execution.process.ProcessOutputTypes.SYSTEM) return SYSTEM_OUTPUT;
    return NORMAL_OUTPUT;
  }

  @Override
  public String toString() { return name; }
}
