// Stand-in for the host platform's ConsoleTokenUtil: the kind of console output a highlighter covers, kept on it.
package com.intellij.execution.impl;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.util.Key;

public final class ConsoleTokenUtil {
  private static final Key<ConsoleViewContentType> CONTENT_TYPE = Key.create("ConsoleViewContentType");

  private ConsoleTokenUtil() { }

  public static void saveTokenType(RangeHighlighter highlighter, ConsoleViewContentType type) { highlighter.putUserData(CONTENT_TYPE, type); }

  public static ConsoleViewContentType getTokenType(RangeHighlighter highlighter) { return highlighter.getUserData(CONTENT_TYPE); }
}
