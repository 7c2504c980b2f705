// Stand-in for the host platform's CompletionProgressIndicator.
package com.intellij.codeInsight.completion;

public class CompletionProgressIndicator {
}
