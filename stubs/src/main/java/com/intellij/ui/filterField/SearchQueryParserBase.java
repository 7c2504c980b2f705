// Stand-in for the host platform's SearchQueryParserBase: the base of parsers of "attribute: value" search queries.
package com.intellij.ui.filterField;

public abstract class SearchQueryParserBase {
  /** The value as it is written after an attribute: quoted when it holds a space, a comma or a quote. */
  public static String wrapAttribute(String value) {
    boolean plain = !value.isEmpty() && value.chars().noneMatch(c -> Character.isWhitespace(c) || c == ',' || c == '"');
    return plain ? value : "\"" + value.replace("\"", "") + "\"";
  }
}
