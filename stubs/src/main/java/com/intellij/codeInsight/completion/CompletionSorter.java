// Stand-in for the host platform's CompletionSorter: the order of completion variants.
package com.intellij.codeInsight.completion;

public class CompletionSorter {
}
