// Stand-in for the host platform's ComparisonUtil.
package com.intellij.diff.comparison;

public class ComparisonUtil {

  /** Whether the texts are equal under the policy: as they are, with each line trimmed, or with all white space removed. */
  public static boolean isEquals(CharSequence text1, CharSequence text2, ComparisonPolicy policy) {
    if (text1 == null || text2 == null) return text1 == text2;
    switch (policy) {
      case IGNORE_WHITESPACES:
        return text1.toString().replaceAll("\\s+", "").equals(text2.toString().replaceAll("\\s+", ""));
      case TRIM_WHITESPACES:
        return trimLines(text1).equals(trimLines(text2));
      default:
        return text1.toString().equals(text2.toString());
    }
  }

  private static java.util.List<String> trimLines(CharSequence text) {
    return text.toString().lines().map(String::trim).toList();
  }
}
