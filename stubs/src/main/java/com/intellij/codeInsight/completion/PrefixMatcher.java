// Stand-in for the host platform's PrefixMatcher: whether a variant matches what was typed.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public class PrefixMatcher {
  private final String prefix;

  public PrefixMatcher(String prefix) { this.prefix = prefix; }

  public String getPrefix() { return prefix; }

  /** Whether the name begins with the prefix, case aside. */
  public boolean prefixMatches(String name) { return name.regionMatches(true, 0, prefix, 0, prefix.length()); }

  public boolean prefixMatches(LookupElement element) { return prefixMatches(element.getLookupString()); }

  /** The same kind of matcher for another prefix. */
  public PrefixMatcher cloneWithPrefix(String prefix) { return new PrefixMatcher(prefix); }
}
