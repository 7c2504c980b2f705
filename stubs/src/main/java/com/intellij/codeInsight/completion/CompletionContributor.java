// Stand-in for the host platform's CompletionContributor.
package com.intellij.codeInsight.completion;

public class CompletionContributor {
}
