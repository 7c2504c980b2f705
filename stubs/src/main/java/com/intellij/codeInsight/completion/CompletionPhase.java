// Stand-in for the host platform's CompletionPhase.
package com.intellij.codeInsight.completion;

public class CompletionPhase {
}
