// Stand-in for the host platform's PlaceholderTextRanges: finds placeholders such as ${key} in a text.
package com.intellij.util.text;

import com.intellij.openapi.util.TextRange;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PlaceholderTextRanges {
  private PlaceholderTextRanges() { }

  /** The ranges of the texts between the prefix and the next suffix, nested placeholders included. */
  public static Set<TextRange> getPlaceholderRanges(String text, String prefix, String suffix) {
    Set<TextRange> result = new LinkedHashSet<>();
    int start = text.indexOf(prefix);
    while (start >= 0) {
      int end = text.indexOf(suffix, start + prefix.length());
      if (end < 0) break;
      result.add(new TextRange(start + prefix.length(), end));
      start = text.indexOf(prefix, start + prefix.length());
    }
    return result;
  }
}
