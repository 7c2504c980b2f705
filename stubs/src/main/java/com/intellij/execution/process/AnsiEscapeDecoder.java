// Stand-in for the host platform's AnsiEscapeDecoder: splits text at its ANSI escape sequences. The stand-in
// keeps no colors: each piece of text goes on with the output type it came with, the sequences themselves dropped.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnsiEscapeDecoder {
  private static final Pattern ESCAPE_SEQUENCE = Pattern.compile("\u001B\\[[0-9;?]*[A-Za-z]");

  public void escapeText(String text, Key<?> outputType, ColoredTextAcceptor textAcceptor) {
    Matcher matcher = ESCAPE_SEQUENCE.matcher(text);
    int start = 0;
    while (matcher.find()) {
      if (matcher.start() > start) textAcceptor.coloredTextAvailable(text.substring(start, matcher.start()), outputType);
      start = matcher.end();
    }
    if (start < text.length()) textAcceptor.coloredTextAvailable(text.substring(start), outputType);
  }

  @FunctionalInterface
  public interface ColoredTextAcceptor {
    void coloredTextAvailable(String text, Key<?> attributes);
  }
}
