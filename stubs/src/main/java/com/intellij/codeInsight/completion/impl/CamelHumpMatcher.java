// Stand-in for the host platform's CamelHumpMatcher: matches a typed prefix against names by their camel humps.
package com.intellij.codeInsight.completion.impl;

import com.intellij.codeInsight.completion.PrefixMatcher;

public class CamelHumpMatcher extends PrefixMatcher {
  private final boolean caseSensitive;

  public CamelHumpMatcher(String prefix, boolean caseSensitive) {
    super(prefix);
    this.caseSensitive = caseSensitive;
  }

  public CamelHumpMatcher(String prefix) { this(prefix, true); }

  /** Whether the name starts with the prefix, or its humps (the upper-case letters) start with the prefix's. */
  @Override
  public boolean prefixMatches(String name) {
    String prefix = getPrefix();
    if (name.regionMatches(!caseSensitive, 0, prefix, 0, prefix.length())) return true;
    int p = 0;
    for (int i = 0; i < name.length() && p < prefix.length(); i++) {
      char c = name.charAt(i);
      char expected = prefix.charAt(p);
      if (c == expected || (!caseSensitive && Character.toLowerCase(c) == Character.toLowerCase(expected))) p++;
      else if (Character.isUpperCase(expected) || i == 0) return false;
    }
    return p == prefix.length();
  }

  /** How well the name matches: higher for a match at the start and for case-exact letters. */
  public int matchingDegree(String name) {
    String prefix = getPrefix();
    int degree = 0;
    if (name.startsWith(prefix)) degree += 100;
    else if (name.regionMatches(true, 0, prefix, 0, prefix.length())) degree += 50;
    for (int i = 0; i < Math.min(name.length(), prefix.length()); i++) {
      if (name.charAt(i) == prefix.charAt(i)) degree++;
    }
    return degree - name.length();
  }

  @Override
  public PrefixMatcher cloneWithPrefix(String prefix) { return new CamelHumpMatcher(prefix, caseSensitive); }
}
