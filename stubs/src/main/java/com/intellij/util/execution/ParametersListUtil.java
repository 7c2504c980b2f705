// Stand-in for the host platform's ParametersListUtil: joins parameters, quoting those with spaces or quotes.
package com.intellij.util.execution;

import java.util.List;
import java.util.stream.Collectors;

public final class ParametersListUtil {
  public static String join(List<String> parameters) {
    return parameters.stream().map(ParametersListUtil::quote).collect(Collectors.joining(" "));
  }

  private static String quote(String parameter) {
    if (!parameter.isEmpty() && parameter.chars().noneMatch(c -> Character.isWhitespace(c) || c == '"')) return parameter;
    return '"' + parameter.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }

  /** Splits a command line into its parameters: whitespace separates them, double quotes group, a backslash escapes. */
  public static String[] parseToArray(String string) {
    List<String> result = new java.util.ArrayList<>();
    StringBuilder current = new StringBuilder();
    boolean inQuotes = false;
    boolean hasToken = false;
    for (int i = 0; i < string.length(); i++) {
      char c = string.charAt(i);
      if (c == '\\' && i + 1 < string.length()) {
        current.append(string.charAt(++i));
        hasToken = true;
      }
      else if (c == '"') {
        inQuotes = !inQuotes;
        hasToken = true;
      }
      else if (Character.isWhitespace(c) && !inQuotes) {
        if (hasToken) result.add(current.toString());
        current.setLength(0);
        hasToken = false;
      }
      else {
        current.append(c);
        hasToken = true;
      }
    }
    if (hasToken) result.add(current.toString());
    return result.toArray(new String[0]);
  }
}
