// Stand-in for the host platform's ConsoleViewContentType: a named kind of console text and its attributes.
package com.intellij.execution.ui;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

public class ConsoleViewContentType {
  /**
   * The colors here are fixed. The platform takes each type's attributes from the color scheme,
   * through its key.
   */
  public static final ConsoleViewContentType NORMAL_OUTPUT = new ConsoleViewContentType("NORMAL_OUTPUT", new TextAttributes());
  public static final ConsoleViewContentType ERROR_OUTPUT =
    new ConsoleViewContentType("ERROR_OUTPUT", new TextAttributes(Color.RED, null, null, null, java.awt.Font.PLAIN));
  public static final ConsoleViewContentType SYSTEM_OUTPUT =
    new ConsoleViewContentType("SYSTEM_OUTPUT", new TextAttributes(Color.GRAY, null, null, null, java.awt.Font.PLAIN));

  public static final com.intellij.openapi.editor.colors.TextAttributesKey NORMAL_OUTPUT_KEY = key("CONSOLE_NORMAL_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey ERROR_OUTPUT_KEY = key("CONSOLE_ERROR_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey USER_INPUT_KEY = key("CONSOLE_USER_INPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey SYSTEM_OUTPUT_KEY = key("CONSOLE_SYSTEM_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey LOG_DEBUG_OUTPUT_KEY = key("LOG_DEBUG_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey LOG_VERBOSE_OUTPUT_KEY = key("LOG_VERBOSE_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey LOG_INFO_OUTPUT_KEY = key("LOG_INFO_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey LOG_WARNING_OUTPUT_KEY = key("LOG_WARNING_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey LOG_ERROR_OUTPUT_KEY = key("LOG_ERROR_OUTPUT");
  public static final com.intellij.openapi.editor.colors.TextAttributesKey LOG_EXPIRED_ENTRY = key("LOG_EXPIRED_ENTRY");

  private static com.intellij.openapi.editor.colors.TextAttributesKey key(String name) {
    return com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey(name);
  }

  private final String name;
  private final TextAttributes attributes;

  public ConsoleViewContentType(String name, TextAttributes attributes) {
    this.name = name;
    this.attributes = attributes;
  }

  public TextAttributes getAttributes() { return attributes; }

  public String getName() { return name; }

  /** The kinds of text a process prints. */
  public static final ConsoleViewContentType[] OUTPUT_TYPES = {NORMAL_OUTPUT, ERROR_OUTPUT, SYSTEM_OUTPUT};

  /** The kind of console text for the output of a process stream. */
  public static ConsoleViewContentType getConsoleViewType(com.intellij.openapi.util.Key<?> processOutputType) {
    if (processOutputType == com.intellij.execution.process.ProcessOutputTypes.STDERR) return ERROR_OUTPUT;
    if (processOutputType == com.intellij.execution.process.ProcessOutputTypes.SYSTEM) return SYSTEM_OUTPUT;
    return NORMAL_OUTPUT;
  }

  @Override
  public String toString() { return name; }
}
