// Stand-in for the host platform's CompletionResultSet: collects the variants of one completion.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final List<LookupElement> myElements;
  private boolean myStopped;
  private final PrefixMatcher myPrefixMatcher;
  private final List<CompletionContributor> myRemainingContributors;

  public CompletionResultSet() { this(new ArrayList<>(), new PrefixMatcher(""), new ArrayList<>()); }

  /** A result set whose contributors after the running one are these. */
  public CompletionResultSet(PrefixMatcher prefixMatcher, List<CompletionContributor> remainingContributors) {
    this(new ArrayList<>(), prefixMatcher, remainingContributors);
  }

  private CompletionResultSet(List<LookupElement> elements, PrefixMatcher prefixMatcher, List<CompletionContributor> remainingContributors) {
    myElements = elements;
    myPrefixMatcher = prefixMatcher;
    myRemainingContributors = remainingContributors;
  }

  public PrefixMatcher getPrefixMatcher() { return myPrefixMatcher; }

  /** The same variants, matched against another prefix. */
  public CompletionResultSet withPrefixMatcher(String prefix) {
    return new CompletionResultSet(myElements, new PrefixMatcher(prefix), myRemainingContributors);
  }

  /** Runs the contributors after this one and gives each variant they add to the consumer, instead of adding it. */
  public void runRemainingContributors(CompletionParameters parameters, java.util.function.Consumer<? super CompletionResult> consumer) {
    // Every remaining contributor runs even after one calls stopHere, unlike the platform, which
    // stops there.
    for (CompletionContributor contributor : myRemainingContributors) {
      CompletionResultSet collected = new CompletionResultSet(new ArrayList<>(), myPrefixMatcher, List.of());
      contributor.fillCompletionVariants(parameters, collected);
      for (LookupElement element : collected.getElements()) {
        CompletionResult result = CompletionResult.wrap(element, myPrefixMatcher, new CompletionSorter());
        if (result != null) consumer.accept(result);
      }
    }
  }

  /** Adds a variant that another contributor gave. */
  public void passResult(CompletionResult result) { addElement(result.getLookupElement()); }

  public void addElement(LookupElement element) { if (myPrefixMatcher.prefixMatches(element)) myElements.add(element); }

  public void addAllElements(Iterable<? extends LookupElement> elements) {
    for (LookupElement element : elements) addElement(element);
  }

  /** No other contributor adds variants after this one. */
  public void stopHere() { myStopped = true; }

  public boolean isStopped() { return myStopped; }

  public List<LookupElement> getElements() { return myElements; }

  private boolean restartOnPrefixChange;

  /** Completion starts over whenever the typed prefix changes. */
  public void restartCompletionOnAnyPrefixChange() { restartOnPrefixChange = true; }

  /** The same variants, matched by another matcher. */
  public CompletionResultSet withPrefixMatcher(PrefixMatcher matcher) {
    return new CompletionResultSet(myElements, matcher, myRemainingContributors);
  }

  /** Runs the contributors after this one, adding what they give to this set when passResult is true. */
  public void runRemainingContributors(CompletionParameters parameters, boolean passResult) {
    runRemainingContributors(parameters, result -> { if (passResult) passResult(result); });
  }
}
