// Stand-in for the host platform's SearchUtil: draws a text with the parts that match a filter highlighted.
package com.intellij.ide.ui.search;

import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;

import java.awt.Color;
import java.util.Locale;

public final class SearchUtil {
  private SearchUtil() { }

  /** Appends the text; each occurrence of the filter (any case) is drawn bold. The background is the caller's. */
  public static void appendFragments(String filter, String text, int style, Color foreground, Color background, SimpleColoredComponent textRenderer) {
    if (text == null) return;
    SimpleTextAttributes plain = new SimpleTextAttributes(style, foreground);
    if (filter == null || filter.isBlank()) {
      textRenderer.append(text, plain);
      return;
    }
    SimpleTextAttributes match = new SimpleTextAttributes(style | SimpleTextAttributes.STYLE_BOLD, foreground);
    String lowerText = text.toLowerCase(Locale.ROOT);
    String lowerFilter = filter.toLowerCase(Locale.ROOT);
    int start = 0;
    int found;
    while ((found = lowerText.indexOf(lowerFilter, start)) >= 0) {
      if (found > start) textRenderer.append(text.substring(start, found), plain);
      textRenderer.append(text.substring(found, found + filter.length()), match);
      start = found + filter.length();
    }
    if (start < text.length()) textRenderer.append(text.substring(start), plain);
  }
}
