// Stand-in for the JSON plug-in's JsonStringLiteral: a JSON string and its unquoted value.
package com.intellij.json.psi;

public interface JsonStringLiteral extends JsonValue {
  default String getValue() {
    String text = getText();
    // Escape sequences stay as written here; the plug-in unescapes them.
    return text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
  }
}
