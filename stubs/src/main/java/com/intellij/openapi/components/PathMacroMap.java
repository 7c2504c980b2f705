// Stand-in for the host platform's PathMacroMap: a map of text to replace in the attribute values and texts of stored settings.
package com.intellij.openapi.components;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Text;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PathMacroMap {
  private final Map<String, String> replacements = new LinkedHashMap<>();

  public void put(String from, String to) { replacements.put(from, to); }

  public String substitute(String text, boolean caseSensitive) {
    if (text == null) return null;
    String result = text;
    for (Map.Entry<String, String> entry : replacements.entrySet()) {
      String regex = (caseSensitive ? "" : "(?i)") + Pattern.quote(entry.getKey());
      result = result.replaceAll(regex, Matcher.quoteReplacement(entry.getValue()));
    }
    return result;
  }

  /** Replaces in every attribute value and text of the element, and of its children when recursively is set. */
  public void substitute(Element element, boolean caseSensitive, boolean recursively) {
    for (Object attribute : element.getAttributes()) {
      Attribute a = (Attribute)attribute;
      a.setValue(substitute(a.getValue(), caseSensitive));
    }
    for (Object content : element.getContent()) {
      if (content instanceof Text text) {
        text.setText(substitute(text.getText(), caseSensitive));
      }
      else if (recursively && content instanceof Element child) {
        substitute(child, caseSensitive, true);
      }
    }
  }
}
