// Stand-in for the host platform's CompletionServiceImpl: keeps the phase of completion.
package com.intellij.codeInsight.completion.impl;

import com.intellij.codeInsight.completion.CompletionPhase;

public class CompletionServiceImpl {
  private static volatile CompletionPhase phase = CompletionPhase.NoCompletion;

  public static void setCompletionPhase(CompletionPhase newPhase) { phase = newPhase; }
}
