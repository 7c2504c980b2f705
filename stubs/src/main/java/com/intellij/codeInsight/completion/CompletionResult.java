// Stand-in for the host platform's CompletionResult: a variant as a contributor gave it, with its matcher and sorter.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public class CompletionResult {
  private final LookupElement lookupElement;
  private final PrefixMatcher prefixMatcher;
  private final CompletionSorter sorter;

  protected CompletionResult(LookupElement lookupElement, PrefixMatcher prefixMatcher, CompletionSorter sorter) {
    this.lookupElement = lookupElement;
    this.prefixMatcher = prefixMatcher;
    this.sorter = sorter;
  }

  /** The result for the element, or null when the element does not match the prefix. */
  public static CompletionResult wrap(LookupElement lookupElement, PrefixMatcher prefixMatcher, CompletionSorter sorter) {
    return prefixMatcher.prefixMatches(lookupElement) ? new CompletionResult(lookupElement, prefixMatcher, sorter) : null;
  }

  public LookupElement getLookupElement() { return lookupElement; }

  public PrefixMatcher getPrefixMatcher() { return prefixMatcher; }

  public CompletionSorter getSorter() { return sorter; }
}
