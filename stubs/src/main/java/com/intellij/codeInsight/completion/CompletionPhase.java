// Stand-in for the host platform's CompletionPhase: the state completion is in.
package com.intellij.codeInsight.completion;

public class CompletionPhase {
  public static final CompletionPhase NoCompletion = new CompletionPhase();
}
