// Stand-in for the host platform's AutoCompletionPolicy.
package com.intellij.codeInsight.lookup;

/**
 * The platform's enum has more values than this one.
 */
public enum AutoCompletionPolicy {
  NEVER_AUTOCOMPLETE;
}
