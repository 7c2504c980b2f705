// Stand-in for the host platform's CharFilter.
package com.intellij.openapi.util.text;

@FunctionalInterface
public interface CharFilter {
  CharFilter NOT_WHITESPACE_FILTER = ch -> !Character.isWhitespace(ch);

  boolean accept(char ch);
}
