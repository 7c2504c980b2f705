// Stand-in for the host platform's CompletionContributor.
package com.intellij.codeInsight.completion;

public class CompletionContributor {
  /** Adds the variants for the place of [parameters] to [result]. */
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) { }
}
