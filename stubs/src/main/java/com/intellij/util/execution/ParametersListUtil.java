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
}
