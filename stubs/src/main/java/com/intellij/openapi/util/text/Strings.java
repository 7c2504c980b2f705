// Stand-in for the host platform's Strings.
package com.intellij.openapi.util.text;

public class Strings {
  public static boolean isEmpty(CharSequence text) { return text == null || text.length() == 0; }

  public static int countChars(CharSequence text, char c) {
    int count = 0;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == c) count++;
    return count;
  }

  /** The English plural of a noun: "Ingress" gives "Ingresses", "Policy" gives "Policies". */
  public static String pluralize(String word) {
    if (word == null || word.isEmpty()) return word;
    String lower = word.toLowerCase(java.util.Locale.ROOT);
    if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z") || lower.endsWith("ch") || lower.endsWith("sh")) return word + "es";
    if (lower.endsWith("y") && word.length() > 1 && "aeiou".indexOf(lower.charAt(lower.length() - 2)) < 0) {
      return word.substring(0, word.length() - 1) + "ies";
    }
    return word + "s";
  }

  /** The text with its first character in upper case. */
  public static String capitalize(String text) { return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1); }
  public static String toLowerCase(String s) { return s == null ? null : s.toLowerCase(java.util.Locale.ROOT); }
}
